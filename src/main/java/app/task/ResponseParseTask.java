/*
 * Runnable that builds a ContentItem from a click's JSON array and routes it through AdClickRouter
 * from the in-focus activity. The first element lists field names and the second holds the values,
 * read through a name-to-index map. closeEnabled is cleared before routing, so no other click is
 * routed until it is set again.
 */
package app.task;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

import ads.click.AdClickRouter;
import utils.Logger;
import content.ContentItem;

/**
 * parse action to do clickAction
 */
public final class ResponseParseTask implements Runnable {

    public final HtmlViewWrapper presenter;
    public final String json;
    public final int position;

    public ResponseParseTask(HtmlViewWrapper presenter, String json, int position) {
        this.presenter = presenter;
        this.json = json;
        this.position = position;
    }

    @Override
    public final void run() {
        ContentItem item = null;
        try {
            JSONArray jsonArray = new JSONArray(this.json);
            // For [["id","title"],["42","Ad"]] the map becomes id→0 and title→1; an array of fewer
            // than two elements leaves item null, so nothing is routed.
            if (jsonArray.length() > 1) {
                JSONArray names = jsonArray.getJSONArray(0);
                LinkedHashMap<String, Integer> namesMap = new LinkedHashMap<>();
                if (names != null && names.length() > 0) {
                    for (int i = 0; i < names.length(); i++) {
                        // A repeated name keeps the index of its last occurrence.
                        namesMap.put(names.getString(i), i);
                    }
                }
                if (!namesMap.isEmpty() && !(jsonArray.getJSONArray(1) == null)) {
                    item = new ContentItem(jsonArray.getJSONArray(1), namesMap);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON leaves item null; its message is logged only when it is not empty.
            final String message = e.getLocalizedMessage();
            if (!TextUtils.isEmpty(message)) {
                Logger.logError(message);
            }
        }
        if (item != null && presenter.closeEnabled) {
            presenter.closeEnabled = false;
            if (presenter.inFocusActivityRef != null && presenter.inFocusActivityRef.get() != null) {
                AdClickRouter.handleClick(presenter.inFocusActivityRef.get(), item, presenter.widgetType,
                        presenter.styleId, position, true, new CompletionCallback(presenter));
            }
        }
    }
}
