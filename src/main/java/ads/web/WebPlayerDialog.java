/*
 * Dialog that shows one content item either in an HtmlViewWrapper (HTML_PLAYBACK) or in a
 * WebPlayerContainer (every other type), with a top bar, a full-screen layer and a close button
 * layered above. onCreate restores the item and type from a saved bundle and builds the views
 * through initDialog. openDialog posts a banner event (except for EXTERNAL_LINK) and starts
 * analytics, including a view-duration entry that onDetachedFromWindow completes and logs. Scripts
 * from runJavascript and close requests from the page's JsBridge are posted to a main-looper
 * handler. That queue is cleared when onContentVisibilityChanged or onWindowVisibilityState report
 * the dialog hidden, and on detach.
 */
package ads.web;

import a1.ConfigKeys;
import util.ExceptionFormatter;
import ads.click.AdSlot;
import ads.click.BannerSlot;
import ads.click.LockableDialog;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import util.ExceptionLogger;
import app.dorlebex.ui.TopBar;
import app.task.HtmlViewWrapper;
import content.ContentItem;
import eventbus.EventBus;
import utils.Logger;
import utils.ViewUtils;
import utils.ViewUtils.MainLooperHandler;
import widget.CloseButtonView;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public final class WebPlayerDialog extends LockableDialog {
    /**
     * Passed with styleId to every analytics call, to the TopBar and to ConfigKeys.checkKey.
     */
    public String widgetType;
    public static final int TOP_BAR_COLOR = Color.parseColor("#36a7ec");

    public static final String TAG = WebPlayerDialog.class.getSimpleName();

    public RelativeLayout rootLayout;

    /**
     * Set by initDialog only for types other than HTML_PLAYBACK and null otherwise; runJavascript
     * and onDetachedFromWindow use the null check to pick the live view.
     */
    public WebPlayerContainer webContainer;

    /**
     * Set only for HTML_PLAYBACK; it is the counterpart of webContainer.
     */
    public HtmlViewWrapper htmlView;

    public TopBar topBar;

    /**
     * May be replaced from the saved bundle in onCreate, possibly with null.
     */
    public PlayerType playerType;

    public ContentItem contentItem;

    public String styleId;

    /**
     * Label chosen in openDialog and reused for the close event in onDetachedFromWindow; it stays
     * null if the dialog is detached without being opened.
     */
    public String analyticsTypeName;

    /**
     * Handler on the main looper; the posted runnables in this class go through it so they run on
     * the UI thread whatever thread calls in.
     */
    public final MainLooperHandler uiHandler;

    public final class JsBridge {
        @JavascriptInterface
        public void onInvokeCloseClick() {
            try {
                WebPlayerDialog.this.uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        closeDialog();
                    }
                });
            } catch (Exception exception) {
                ExceptionLogger.log(exception, new StringBuilder("Error when trying to close web dialog: "), WebPlayerDialog.TAG);
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            try {
                WebPlayerDialog.this.uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        closeDialog();
                    }
                });
            } catch (Exception exception) {
                ExceptionLogger.log(exception, new StringBuilder("Error when trying to close web dialog: "), WebPlayerDialog.TAG);
            }
        }
    }

    /**
     * Stores the item, type and analytics keys and installs the back-key handler; views are not
     * built until onCreate calls initDialog.
     */
    public WebPlayerDialog(Context context, ContentItem contentItem, String widgetType, String styleId, PlayerType playerType, boolean isLockable) {
        super(context, isLockable);
        this.styleId = null;
        this.widgetType = null;
        this.uiHandler = new MainLooperHandler(Looper.getMainLooper());

        // EXTERNAL_LINK dialogs cannot be cancelled by the back key or an outside touch; other
        // types can.
        if (playerType == PlayerType.EXTERNAL_LINK) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }

        this.contentItem = contentItem;
        this.playerType = playerType;
        this.widgetType = widgetType;
        this.styleId = styleId;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                PlayerType type = WebPlayerDialog.this.playerType;
                // For ROVIO the back key first walks the web view's history, and returning true
                // consumes the key. With no history, or when goBack throws, false lets the dialog
                // apply its normal back handling, which cancels it because ROVIO is cancelable.
                // This path expects initDialog to have created webContainer.
                if (type != null && type == PlayerType.ROVIO && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webContainer.getDorlebexWebView().canGoBack()) {
                        try {
                            webContainer.getDorlebexWebView().goBack();
                            return true;
                        } catch (Exception exception) {
                            // fall through and let the dialog handle the key
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Dismisses only while the host activity exists and is not finishing, but always posts the
     * AdSlot(13) event, so listeners hear of the close even when the dismiss is skipped.
     */
    public final void closeDialog() {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }

        EventBus.getDefault().post(new AdSlot(13));
    }

    /**
     * Builds the whole view tree. Later addView calls draw above earlier ones, so the stacking is
     * content, top bar, full-screen layer, then close button. It reads contentItem directly in
     * several places and so expects one to be set; when called from onCreate, any exception is
     * caught and logged there.
     */
    public final void initDialog() {
        this.rootLayout = new RelativeLayout(getContext());
        setContentView(this.rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (this.playerType == PlayerType.HTML_PLAYBACK) {
            this.htmlView = new HtmlViewWrapper(this.activity, false);
            this.htmlView.setInFocusActivityContext(this.activity);
            this.htmlView.setHtmlWebViewListener(new WebPlayerHtmlListener(this));
            this.htmlView.setData(this.contentItem);
            this.htmlView.loadContent(this.htmlView.url);
            // True when there are no extras or "useNativeTopBar" is explicitly false; only then is
            // the bar hidden, and the HTML view leaves room for it otherwise.
            boolean flagEnabled = this.contentItem.extras != null ? !this.contentItem.extras.optBoolean("useNativeTopBar", true) : true;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The margin matches WebPlayerContainer's: the larger screen side times 0.061458334,
            // e.g. 118 px on a 1920x1080 screen.
            if (!flagEnabled) {
                Point point = ViewUtils.getScreenSize(getContext());
                int topMargin = (int) (Math.max(point.x, point.y) * 0.061458334f);
                layoutParams.topMargin = topMargin;
            }
            this.rootLayout.addView(this.htmlView, layoutParams);
        } else {
            // Missing extras mean no native bar, as in the HTML branch; extras that lack the key
            // mean a bar.
            this.webContainer = new WebPlayerContainer(getWindow(), this.activity, this.playerType, this.contentItem.extras != null ? this.contentItem.extras.optBoolean("useNativeTopBar", true) : false);
            // The same bridge is registered under two JavaScript names, so a page can close the
            // dialog through either DorlebexAndroid or Bridge.
            this.webContainer.getDorlebexWebView().addJavascriptInterface(new JsBridge(), "DorlebexAndroid");
            this.webContainer.getDorlebexWebView().addJavascriptInterface(new JsBridge(), "Bridge");
            // Page focus and blur follow the web view's focus through FocusListener.
            this.webContainer.getDorlebexWebView().setWebViewVisibilityListener(new FocusListener(this));
            ContentItem contentItem = this.contentItem;
            if (contentItem != null) {
                String[] allowedDomains = null;
                try {
                    if (contentItem.extras != null) {
                        // allowed_domains is optional; if it is absent or not an array,
                        // allowedDomains stays null and only the page's own domain and URL go into
                        // allowedUrls.
                        JSONArray allowedDomainsArray = contentItem.extras.optJSONArray("allowed_domains");
                        if (allowedDomainsArray != null) {
                            allowedDomains = new String[allowedDomainsArray.length()];
                            for (int index = 0; index < allowedDomainsArray.length(); index++) {
                                allowedDomains[index] = allowedDomainsArray.getString(index);
                            }
                        }
                    }
                } catch (Exception exception) {
                    Logger.error(TAG, ExceptionFormatter.format(exception, new StringBuilder("Error when trying to gnerate website's allowed domains: ")));
                }
                AdWebView dorlebexWebView = this.webContainer.webView;
                String url = contentItem.url;
                String packageName = contentItem.packageName;
                if (!url.startsWith("http://")) {
                    // Clears the URL that RedirectErrorTask later reports, before the allow-list
                    // is rebuilt from scratch.
                    dorlebexWebView.lastOverloadUrl = "";
                    ArrayList<String> arrayList = dorlebexWebView.allowedUrls;
                    arrayList.clear();
                    if (allowedDomains != null) {
                        arrayList.addAll(Arrays.asList(allowedDomains));
                    }
                    Logger.debug(dorlebexWebView.TAG, "getDomain: URL = " + url);
                    // The domain is the text before the first '/' of the normalized URL, e.g. a
                    // normalized "a.b/c/d" yields "a.b". The allow-list then holds
                    // allowed_domains, that domain and the full URL, in that order.
                    String urlStringWithoutPrefix = AdWebView.normalizeUrl(url);
                    Logger.debug(dorlebexWebView.TAG, "getDomain: urlStringWithoutPrefix = " + urlStringWithoutPrefix);
                    String domain = null;
                    String[] domainParts = urlStringWithoutPrefix.split("/");
                    if (domainParts != null) {
                        domain = domainParts[0];
                        Logger.debug(dorlebexWebView.TAG, "getDomain: result = " + domain);
                    } else {
                        Logger.debug(dorlebexWebView.TAG, "getDomain: domainPartsArray = null");
                    }
                    arrayList.add(domain);
                    arrayList.add(url);
                    // The item's package name becomes the web view's app ID before loading starts.
                    dorlebexWebView.appId = packageName;
                    dorlebexWebView.loadUrl(url);
                }
            }
            this.webContainer.setOnRemoveViewRequestListener(new ContainerRemoveListener(this));
            this.rootLayout.addView(this.webContainer);
            if (this.webContainer != null) {
                this.webContainer.setContentItem(this.contentItem);
            }
        }
        // The top bar starts with its lock button invisible and disabled; its final visibility
        // is decided further down.
        this.topBar = new TopBar(getContext(), this.widgetType);
        this.topBar.setId(ViewUtils.generateViewId());
        this.topBar.setTopBarBackgroundColor(TOP_BAR_COLOR);
        this.topBar.setDorlebexTopBarListener(new TopBarListener(this));
        this.topBar.lockEnabled = false;
        this.topBar.lockButton.setVisibility(View.INVISIBLE);
        this.rootLayout.addView(this.topBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Empty layer covering the whole root, passed to the container's full-screen chrome client
        // as its view group. For HTML_PLAYBACK nothing here hands it to any client.
        RelativeLayout fullScreenLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fullScreenLayout.setId(ViewUtils.generateViewId());
        this.rootLayout.addView(fullScreenLayout, fullScreenParams);
        if (this.webContainer != null) {
            this.webContainer.setFullScreenWebChromeClient(fullScreenLayout);
        }
        // EXTERNAL_LINK gets a translucent black backdrop (alpha 0x77, about 47%) with the bar
        // invisible; other types get opaque white.
        if (this.playerType != null && this.playerType == PlayerType.EXTERNAL_LINK) {
            this.rootLayout.setBackgroundColor(Color.parseColor("#77000000"));
            this.topBar.setVisibility(View.INVISIBLE);
        } else {
            this.rootLayout.setBackgroundColor(Color.WHITE);
        }
        if (this.contentItem.title != null) {
            this.topBar.setTitle(this.contentItem.title);
        } else {
            this.topBar.setTitle("");
        }
        // Only ROVIO turns on cookies, including third-party cookies for its web view; the first
        // setting applies to the app-wide CookieManager, not just this dialog.
        if (this.playerType != null && this.playerType == PlayerType.ROVIO) {
            CookieManager.getInstance().setAcceptCookie(true);
            if (this.webContainer != null) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this.webContainer.getDorlebexWebView(), true);
            }
        }
        // Final bar visibility: always GONE for ROVIO. For other types it is GONE when extras
        // are missing or "useNativeTopBar" is false, which can override the INVISIBLE set above
        // for EXTERNAL_LINK.
        if (this.playerType == null || this.playerType != PlayerType.ROVIO) {
            if (this.contentItem.extras != null) {
                if (!this.contentItem.extras.optBoolean("useNativeTopBar", true)) {
                    this.topBar.setVisibility(View.GONE);
                }
            } else {
                this.topBar.setVisibility(View.GONE);
            }
        } else {
            this.topBar.setVisibility(View.GONE);
        }
        // Added last so the close button draws above every other child of the root.
        this.rootLayout.addView(new CloseButtonView(getContext(), new DialogOwnerListener(this)));
    }

    /**
     * Any value other than VISIBLE drops every pending posted runnable. Queued scripts or
     * close requests are discarded, not deferred.
     */
    @Override
    public final void onContentVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same rule as onContentVisibilityChanged: once the window is hidden, pending scripts and
     * close requests are dropped.
     */
    @Override
    public final void onWindowVisibilityState(boolean visible) {
        if (!visible) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After the normal dismiss, the four in-dialog types check the widget's config key and post
     * BannerSlot(9); EXTERNAL_LINK and a null type post nothing. This also runs when closeDialog
     * dismisses.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (this.playerType != null && (this.playerType == PlayerType.ROVIO || this.playerType == PlayerType.ONLINE_GAME || this.playerType == PlayerType.WEB_BROWSER || this.playerType == PlayerType.HTML_PLAYBACK)) {
            ConfigKeys.checkKey(this.widgetType);

            EventBus.getDefault().post(new BannerSlot(9));
        }
    }

    /**
     * Pairs with onDetachedFromWindow. For every type but EXTERNAL_LINK it posts BannerSlot(6),
     * logs an open event labelled by analyticsTypeName and parks a view-duration entry in the
     * tracker. The switch expects a non-null playerType.
     */
    @Override
    public final void openDialog() {
        super.openDialog();

        if (playerType != PlayerType.EXTERNAL_LINK) {
            ConfigKeys.checkKey(this.widgetType);

            EventBus.getDefault().post(new BannerSlot(6));
        }

        switch (playerType) {
            case ROVIO:

                analyticsTypeName = "Rovio";
                break;
            case HTML_PLAYBACK:

                analyticsTypeName = "Html";
                break;
            case ONLINE_GAME:

                analyticsTypeName = "Online Games Player";
                break;
            case WEB_BROWSER:

                analyticsTypeName = "Website";
                break;
            case EXTERNAL_LINK:

                analyticsTypeName = "Web External Link";
                break;
        }

        if (playerType != PlayerType.EXTERNAL_LINK) {
            AnalyticsTracker.getInstance(getContext()).logEvent(getContext(), this.widgetType, this.styleId, "Web Player", "Open Dialog", analyticsTypeName);

            AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext());
            String title = this.contentItem.title;
            String itemId = this.contentItem.itemId;
            try {
                EventParams durationParams = new EventParams();
                tracker.prepareEvent(durationParams, "Web Player", "View Duration", title, this.widgetType, this.styleId);
                durationParams.putString("ItemID", itemId);
                durationParams.level = 1;
                // Stored under key 1 with level 1, the same key onDetachedFromWindow reads. Only
                // one pending duration per tracker exists under that key, so a second store before
                // detach replaces the first.
                tracker.durationEvents.put(1, durationParams);
            } catch (Exception exception) {
                Logger.printError("Error on EventManager logEventWithDuration " + exception.getMessage());
            }
        }
    }

    /**
     * Queues the script for the main thread on whichever view exists, the container's web view or
     * the HTML view's. evaluateJavascript is tried first, with loadUrl as the fallback if it
     * throws. A "javascript:"-prefixed string works both ways, since JavaScript parses the prefix
     * as a statement label. If neither view exists yet, nothing happens.
     */
    public final void runJavascript(final String script) {
        try {
            if (this.webContainer != null) {
                this.uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            webContainer.getDorlebexWebView().evaluateJavascript(script, null);
                        } catch (Exception exception) {
                            webContainer.getDorlebexWebView().loadUrl(script);
                        }
                    }
                });
            }
            if (this.htmlView != null) {
                this.uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            htmlView.webView.evaluateJavascript(script, null);
                        } catch (Exception exception) {
                            htmlView.webView.loadUrl(script);
                        }
                    }
                });
            }
        } catch (Exception exception) {
            // ignored
        }
    }

    /**
     * When a bundle is given, the saved content item is restored only if present, but playerType
     * is always taken from it and becomes null when the key is absent. The bundle is read before
     * initDialog so the views are built for the restored type; an initDialog failure is logged and
     * leaves the dialog partly built.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            if (bundle.containsKey("CONTENT_ITEM_SAVE_STATE_KEY_WP")) {
                this.contentItem = (ContentItem) bundle.getSerializable("CONTENT_ITEM_SAVE_STATE_KEY_WP");
            }

            this.playerType = (PlayerType) bundle.getSerializable("WEB_PLAYER_TYPE_SAVE_STATE_KEY_WP");
        }
        setOnDismissListener(new DismissListener());
        try {
            initDialog();
        } catch (Exception exception) {
            Logger.error(WebPlayerDialog.TAG, ExceptionFormatter.format(exception, new StringBuilder("Error initDialog: ")));
        }
    }

    /**
     * Pending runnables are dropped first so no queued script reaches a web view being released.
     * Each existing web view is then blanked, stopped and stripped, and the spinner stopped.
     * Finally, the open and duration analytics from openDialog are closed out. Each release block
     * has its own catch, so a failure in one does not skip the rest.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.uiHandler.removeCallbacksAndMessages(null);
        if (this.webContainer != null) {
            try {
                WebPlayerContainer webPlayerContainer = this.webContainer;
                if (webPlayerContainer.webView != null) {
                    synchronized (webPlayerContainer.webView) {
                        webPlayerContainer.webView.loadUrl("");
                        webPlayerContainer.webView.stopLoading();
                        webPlayerContainer.webView.clearHistory();
                        webPlayerContainer.webView.removeAllViews();
                        webPlayerContainer.webView.destroyDrawingCache();
                    }
                }
                if (webPlayerContainer.loader != null) {
                    webPlayerContainer.loader.animation.stop();
                    webPlayerContainer.loader.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                Logger.debug(TAG, "Error when trying to onDetach: " + exception.getMessage());
            }
        }
        if (this.htmlView != null) {
            try {
                HtmlViewWrapper htmlViewWrapper = this.htmlView;
                if (htmlViewWrapper.webView != null) {
                    synchronized (htmlViewWrapper.webView) {
                        htmlViewWrapper.webView.loadUrl("");
                        htmlViewWrapper.webView.stopLoading();
                        htmlViewWrapper.webView.clearHistory();
                        htmlViewWrapper.webView.removeAllViews();
                        htmlViewWrapper.webView.destroyDrawingCache();
                    }
                }
            } catch (Exception exception2) {
                Logger.debug(TAG, "Error when trying to mHtmlViewWrapper.stopAndReleaseWebView(): " + exception2.getMessage());
            }
        }
        // Skipped for EXTERNAL_LINK, matching openDialog, which stores no duration entry for it.
        if (this.playerType != PlayerType.EXTERNAL_LINK) {
            AnalyticsTracker.getInstance(getContext()).logEvent(getContext(), this.widgetType, this.styleId, "Web Player", "Close Dialog", this.analyticsTypeName);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext());
            Context context = getContext();
            SparseArray<EventParams> durationEvents = tracker.durationEvents;
            try {
                EventParams durationParams = durationEvents.get(1);
                if (durationParams != null) {
                    // Duration is elapsed milliseconds since the entry's startTime, e.g. a start
                    // at 1,000,000 and now at 1,045,500 give 45500. The entry is then logged at
                    // its stored level and removed so it is not reported twice.
                    durationParams.putInt((int) (System.currentTimeMillis() - durationParams.startTime), "Duration");
                    tracker.logEvent(context, this.widgetType, this.styleId, durationParams.level, durationParams, null, null, null);
                    durationEvents.remove(1);
                }
                String message = "activity end event called";
                if (TextUtils.isEmpty("activity end event called")) {
                    message = "Empty log message";
                }
                if (Logger.enabled) {
                    Log.i("[SAMPLE SDK]", message);
                }
            } catch (Exception exception) {
                Logger.printError("Error on EventManager logEventWithDuration " + exception.getMessage());
            }
        }
    }

    /**
     * Saves only the player type; a null bundle from the superclass is returned unchanged.
     */
    @Override
    public final Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        if (bundle != null) {
            bundle.putSerializable("WEB_PLAYER_TYPE_SAVE_STATE_KEY_WP", this.playerType);
        }
        return bundle;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
