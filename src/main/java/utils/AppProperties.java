package utils;

import org.json.JSONObject;

/**
 * The SDK-init reply's data: the style
 * blocks (globalStyle, interstitialStyle, bannerStyle as JSON text), the domains, the settings and
 * the creative URLs the waterfall falls back on.
 */
public class AppProperties {
    public final String source;
    public final JSONObject data;

    public AppProperties(String source) throws org.json.JSONException {
        this.source = source;
        this.data = new JSONObject(source);
    }

    public JSONObject getSettings() {
        return data.optJSONObject("settings");
    }

    public String getDefaultContent() {
        return data.optString("default_content", null);
    }

    public String getUrl(String kind) {
        JSONObject urls = data.optJSONObject("urls");
        return urls != null ? urls.optString(kind, null) : null;
    }

    public String getSdkStyleVersion() {
        return data.optString("sdk_style_version", null);
    }

    public boolean getShouldEnableChromeDebug() {
        return data.optBoolean("enable_chrome_debug");
    }

    public String getGPSFeedApiDomain() {
        return data.optString("feed_api_domain", null);
    }

    public String getWaterfallDomain() {
        return data.optString("waterfall_domain", null);
    }
}
