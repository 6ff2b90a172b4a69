package tracking;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/** Keeps the sponsored-app conversion events (clicks on promoted apps) in the app's preferences. */
public final class TrackerSingleton {
    public static TrackerSingleton instance;

    public final Object lock = new Object();
    private final SharedPreferences prefs;

    public TrackerSingleton(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("DorlebexConversions", Context.MODE_PRIVATE);
    }

    /** Adds one conversion event; callers hold lock. */
    public void add(JSONObject event) {
        JSONArray events;
        try {
            events = new JSONArray(prefs.getString("events", "[]"));
        } catch (Exception e) {
            events = new JSONArray();
        }
        events.put(event);
        prefs.edit().putString("events", events.toString()).apply();
    }
}
