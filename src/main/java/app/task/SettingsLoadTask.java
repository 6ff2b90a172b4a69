/*
 * Runnable that parses a JSON string and applies it to the host's HtmlFiveWebView through
 * applySettings; malformed JSON is logged as a warning and no setting changes.
 */
package app.task;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

public final class SettingsLoadTask implements Runnable {
public final HtmlViewWrapper host;
public final String json;




public SettingsLoadTask(HtmlViewWrapper host, String json) {
        this.host = host;
        this.json = json;
}




@Override
public final void run() {
        try {
                host.webView.applySettings(new JSONObject(json));
        } catch (JSONException e) {
                Logger.warn("onInitWebViewWithProperties error: " + e.getLocalizedMessage());
        }
}
}
