/*
 * Callback base for the events MessageHandler dispatches; the page start, VAST, stop, shown and
 * dismissed callbacks are empty here, so a subclass overrides only what it needs.
 */
package app.task;

import org.json.JSONObject;

/**
 * Receives the page, VAST and lifecycle callbacks dispatched by the MessageHandler
 */
public class PresenterListener {

    public void onPageStarted() {
    }

    public void onVastLoaded(JSONObject vastProps, boolean vastAssigned) {

    }

    public void onVastStarted(JSONObject vastProps, boolean vastAssigned) {

    }

    public void onStop() {

    }

    public void onAdShown() {

    }

    public void onAdDismissed() {

    }

    public void onDestroy() {
        throw null;
    }

    public void onPageFinished() {
        throw null;
    }
}
