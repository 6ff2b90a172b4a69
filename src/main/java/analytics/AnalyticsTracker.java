package analytics;

import android.content.Context;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.api.Sdk;
import utils.Logger;

/**
 * The SDK's analytics. Each event is queued and uploaded, with the session data, in a batch through
 * Sdk.sendEvent on one background thread; events logged while an upload runs go in the next batch.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public final SparseArray<EventParams> durationEvents = new SparseArray<>();
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private JSONArray pending = new JSONArray();
    private JSONObject session = new JSONObject();

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** Session fields (DeveloperID, SessionID, log_level) sent with every later batch. */
    public synchronized void sendSessionData(Context context, JSONObject sessionData) {
        session = sessionData;
    }

    public void logEvent(Context context, String widgetType, String styleId, int level, EventParams params, String category, String action, String label) {
        JSONObject event = new JSONObject();
        try {
            if (params != null && params.json != null) {
                for (Iterator<String> keys = params.json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    event.put(key, params.json.get(key));
                }
            }
            putIfSet(event, "widget_type", widgetType);
            putIfSet(event, "style_id", styleId);
            putIfSet(event, "category", category);
            putIfSet(event, "action", action);
            putIfSet(event, "label", label);
            event.put("level", level);
            event.put("ts", System.currentTimeMillis());
        } catch (Exception e) {
            Logger.error("AnalyticsTracker", "Error when trying to build event: " + e.getMessage());
            return;
        }
        synchronized (this) {
            pending.put(event);
        }
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    public void logEvent(Context context, String widgetType, String styleId, int level, String category, String action, String label, int value) {
        EventParams params = new EventParams();
        params.putInt(value, "value");
        logEvent(context, widgetType, styleId, level, params, category, action, label);
    }

    public void logEvent(Context context, String widgetType, String styleId, String category, String action, String label) {
        logEvent(context, widgetType, styleId, 0, null, category, action, label);
    }

    public void logClick(int rank, Context context, String widgetType, String styleId, String typeName, String packageName) {
        EventParams params = new EventParams();
        params.putInt(rank, "ItemIndex");
        logEvent(context, widgetType, styleId, 0, params, "Sponsored Content", "Click", typeName + ": " + packageName);
    }

    public void logPromotedClick(int rank, Context context, String widgetType, String styleId, String category, String subcategory, String packageName) {
        EventParams params = new EventParams();
        params.putInt(rank, "ItemIndex");
        params.putString("Category", category);
        params.putString("Subcategory", subcategory);
        logEvent(context, widgetType, styleId, 0, params, "Sponsored Content", "Promoted Click", packageName);
    }

    /** Fills params for an event sent later (with null category, action and label) and starts its clock. */
    public void prepareEvent(EventParams params, String category, String action, String label, String widgetType, String styleId) {
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putString("widget_type", widgetType);
        params.putString("style_id", styleId);
        params.startTime = System.currentTimeMillis();
    }

    private static void putIfSet(JSONObject event, String key, String value) throws Exception {
        if (value != null) {
            event.put(key, value);
        }
    }

    private void flush() {
        JSONObject batch = new JSONObject();
        synchronized (this) {
            if (pending.length() == 0) {
                return;
            }
            try {
                batch.put("session", session);
                batch.put("events", pending);
            } catch (Exception e) {
                return;
            }
            pending = new JSONArray();
        }
        Sdk.sendEvent(batch.toString());
    }
}
