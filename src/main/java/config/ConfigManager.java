package config;

import org.json.JSONObject;

import utils.AppProperties;

/**
 * Process-wide store of the server configuration: the SDK-init reply (AppProperties) and the style
 * properties kept under keys, "a" for the interstitial style and "DorlebexBannerPresenter" for the
 * banner.
 */
public final class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();

    public final PropertiesHolder propertiesHolder = new PropertiesHolder();
    private AppProperties appProperties;

    public synchronized AppProperties getAppProperties() {
        return appProperties;
    }

    /** Keeps the SDK-init reply for the style parse and later requests. */
    public synchronized void insertAppProperties(AppProperties provider) {
        appProperties = provider;
    }

    public synchronized JSONObject getProperties(String key) {
        return propertiesHolder.properties.optJSONObject(key);
    }

    public static final class PropertiesHolder {
        public final JSONObject properties = new JSONObject();
    }
}
