package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

/** Extra fields of one analytics event; AnalyticsTracker copies json into the event it uploads. */
public class EventParams {
    public int level;
    public long startTime;
    public String tag = "EventParams";
    public JSONObject json;

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(int value, String key) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            json.put(key, value);
        } catch (JSONException e) {
            Logger.error(tag, e.getMessage());
        }
    }
}
