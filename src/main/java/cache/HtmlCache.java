package cache;

import java.util.HashMap;

/**
 * HTML creatives kept in memory by key, each with the base URL it loads under.
 */
public final class HtmlCache {
    public static HtmlCache instance;

    public final HashMap<String, Entry> entries = new HashMap<>();

    public boolean isCached(String key) {
        return entries.containsKey(key);
    }

    public Entry getEntry(String key) {
        return entries.get(key);
    }

    public static final class Entry {
        public String baseUrl;
        public String content;
    }
}
