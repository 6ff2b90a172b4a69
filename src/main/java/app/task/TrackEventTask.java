/*
 * Runnable that sends one analytics event with the given category, action and label under the
 * wrapper's widget type and style id. It first writes each field to the debug log, then builds
 * EventParams at level 1 and merges any JSON data into them before logging the event.
 */
package app.task;

import java.util.Iterator;

import org.json.JSONObject;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import utils.Logger;

/**
 * Logs the event fields, merges the given JSON data into the event params and sends the event
 */
public final class TrackEventTask implements Runnable {

    public final HtmlViewWrapper presenter;
    public final String type;
    public final String category;
    public final String action;
    public final String label;
    public final String jsonData;

    public TrackEventTask(HtmlViewWrapper presenter, String type, String category, String action, String label,
                          String jsonData) {
        this.presenter = presenter;
        this.type = type;
        this.category = category;
        this.action = action;
        this.label = label;
        this.jsonData = jsonData;
    }


    @Override
    public final void run() {
        Logger.debug("TRACK_EVENT", "type = " + type);
        Logger.debug("TRACK_EVENT", "category = " + category);
        Logger.debug("TRACK_EVENT", "action = " + action);
        Logger.debug("TRACK_EVENT", "label = " + label);
        Logger.debug("TRACK_EVENT", "jsonData = " + jsonData);
        Logger.debug("TRACK_EVENT", "mStyleId = " + presenter.styleId);
        Logger.debug("TRACK_EVENT", "mWidgetType = " + presenter.widgetType);

        EventParams extras = new EventParams();
        extras.level = 1;
        // jsonData is optional; when it is null the event carries no extra JSON.
        if (jsonData != null) {
            String tag = extras.tag;
            try {
                // With no existing json the parsed object is used whole; otherwise each key is
                // copied in and overwrites a same-named one, so {"a":1} merged into {"a":0,"b":2}
                // gives {"a":1,"b":2}.
                if (extras.json == null) {
                    extras.json = new JSONObject(jsonData);
                } else {
                    JSONObject object = new JSONObject(jsonData);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            Object value = object.get(key);
                            extras.json.put(key, value);
                        } catch (Exception e) {
                            Logger.error(tag, "Error when trying to add iterate JsonObject: " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // Unparsable jsonData is logged under the params' tag, and the event below is
                // still sent without it.
                util.ExceptionLogger.log(e,
                        new StringBuilder("Error when trying to add jsonAsString to JsonObject: "), tag);
            }
        }
        AnalyticsTracker.getInstance(presenter.getContext())
                .logEvent(presenter.getContext(), presenter.widgetType, presenter.styleId, 1, extras, category, action,
                        label);
    }
}
