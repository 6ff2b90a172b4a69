package content;

import java.io.Serializable;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offer or content item. The server sends items as rows of values with a separate list of
 * column names; the second constructor reads each field from the column of the same name (adType
 * as its ordinal). The type is adType, the promoted flag isPromoted, a Play package packageName
 * and the target link url.
 */
public class ContentItem implements Serializable {
    public String itemId;
    public String advertiserId;
    public String url;
    public String title;
    public String data;
    public String packageName;
    public String category;
    public String subcategory;
    public String name;
    public String advertisingId;
    public String label;
    public String landingUrl;
    public AdType adType;
    public boolean isPromoted;
    public boolean openExternally;
    public JSONObject extras;
    public JSONObject properties;
    public JSONArray settings;
    public Object payload;

    public ContentItem() {
    }

    public ContentItem(JSONArray values, LinkedHashMap<String, Integer> columns) throws JSONException {
        itemId = string(values, columns, "itemId");
        advertiserId = string(values, columns, "advertiserId");
        url = string(values, columns, "url");
        title = string(values, columns, "title");
        data = string(values, columns, "data");
        packageName = string(values, columns, "packageName");
        category = string(values, columns, "category");
        subcategory = string(values, columns, "subcategory");
        name = string(values, columns, "name");
        advertisingId = string(values, columns, "advertisingId");
        label = string(values, columns, "label");
        landingUrl = string(values, columns, "landingUrl");
        adType = AdType.values()[values.optInt(index(columns, "adType"), 0)];
        isPromoted = values.optBoolean(index(columns, "isPromoted"), false);
        openExternally = values.optBoolean(index(columns, "openExternally"), false);
        Object value = values.opt(index(columns, "extras"));
        extras = value instanceof String ? new JSONObject((String) value) : (JSONObject) value;
        value = values.opt(index(columns, "properties"));
        properties = value instanceof String ? new JSONObject((String) value) : (JSONObject) value;
        value = values.opt(index(columns, "settings"));
        settings = value instanceof String ? new JSONArray((String) value) : (JSONArray) value;
        payload = values.opt(index(columns, "payload"));
    }

    private static int index(LinkedHashMap<String, Integer> columns, String name) {
        Integer index = columns.get(name);
        return index == null ? -1 : index;
    }

    private static String string(JSONArray values, LinkedHashMap<String, Integer> columns, String name) {
        Object value = values.opt(index(columns, name));
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
