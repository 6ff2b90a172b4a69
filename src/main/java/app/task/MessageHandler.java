/*
 * Runs the wrapper's state messages on the given looper and turns each message number into a call
 * on the wrapper's htmlWebViewListener. BannerWebViewClient sends 1 when a page starts and 0 when
 * it finishes; other numbers report ad shown, dismissed, stopped, VAST events and destroy.
 * Listener calls are skipped while no listener is set, and unknown numbers fall to the empty
 * default.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.NumberedStates;

import org.json.JSONException;
import org.json.JSONObject;

import a1.ConfigKeys;
import c8.TimedCallback;
import ads.click.BannerSlot;
import eventbus.EventBus;
import utils.Logger;

/**
 * Dispatches the wrapper's messages to its listener on the given looper
 */
public final class MessageHandler extends Handler {

    public final HtmlViewWrapper presenter;

    public MessageHandler(HtmlViewWrapper presenter, Looper looper) {
        super(looper);
        this.presenter  = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject vastProps;
        Object item;
        switch (msg.what) {
            case 1: // page started
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onPageStarted();
                }
                break;

            case 0: // page finished
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onPageFinished();
                }
                // log the init time once
                if (presenter.sdkInitListener != null) {
                    // The cast expects sdkInitListener to be a TimedCallback; elapsed milliseconds
                    // are divided by 1000.0, so 2500 ms logs 2.5 seconds.
                    TimedCallback callback = (TimedCallback) presenter.sdkInitListener;
                    Logger.debug("d", "CT initHtmlWrapper time = "
                            + (System.currentTimeMillis() - callback.startTime) / 1000.0 + " seconds");
                    // Clearing the listener makes every later page finish skip this timing log.
                    presenter.sdkInitListener = null;
                }
                break;

            case 2:
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onAdDismissed();
                }
                break;

            case 7:
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onAdShown();
                }
                break;

            case 6:
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onStop();
                }
                break;

            case 5: {
                if (presenter.htmlWebViewListener != null) {
                    // When msg.obj is a String it is parsed as the VAST properties; unparsable
                    // JSON is logged and the listener gets null. An arg1 of 1 passes true as the
                    // second argument, any other value false.
                    vastProps = null;
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            vastProps = new JSONObject((String) msg.obj);
                        } catch (JSONException e) {
                            Logger.error(HtmlViewWrapper.class.getCanonicalName(), "Error parsing vast properties!");
                        }
                    }

                    if (msg.arg1 == 1) {
                        presenter.htmlWebViewListener.onVastStarted(vastProps, true);
                    }
                    else {
                        presenter.htmlWebViewListener.onVastStarted(vastProps, false);
                    }
                }
                break;
            }
            case 9: {
                if (presenter.htmlWebViewListener != null) {
                    // Parsed the same way as message 5, but reported through onVastLoaded.
                    vastProps = null;
                    if (msg.obj != null && msg.obj instanceof String) {
                        try {
                            vastProps = new JSONObject((String) msg.obj);
                        } catch (JSONException e) {
                            Logger.error(HtmlViewWrapper.class.getCanonicalName(), "Error parsing vast properties!");
                        }
                    }

                    if (msg.arg1 == 1) {
                        presenter.htmlWebViewListener.onVastLoaded(vastProps, true);
                    }
                    else {
                        presenter.htmlWebViewListener.onVastLoaded(vastProps, false);
                    }
                }
                break;
            }
            case 3: // destroy
                if (presenter.htmlWebViewListener != null) {
                    presenter.htmlWebViewListener.onDestroy();
                }
                // A BannerSlot(11) is posted on the default EventBus only when the widget type
                // equals one of the two ConfigKeys names; any other or null widget type posts
                // nothing.
                item = null;
                if (presenter.widgetType != null && presenter.widgetType.equals(ConfigKeys.nameOf(8))) {
                    item = new BannerSlot(11);
                }
                else if (presenter.widgetType != null && presenter.widgetType.equals(ConfigKeys.nameOf(6))) {
                    item = new BannerSlot(11);
                }
                if (item != null) {
                    EventBus.getDefault().post(item);
                }
                // The WebView's cache, disk files included, and its history are cleared only when
                // a WebView exists.
                if (presenter.webView != null) {
                    presenter.webView.clearCache(true);
                    presenter.webView.clearHistory();
                    break;
                }
                break;

            case 8:
                try {
                    int status = NumberedStates.values(2)[msg.arg1];
                } catch (Exception e2) {
                    /* Do nothing */
                }
                break;

            default:
                break;
        }
    }
}
