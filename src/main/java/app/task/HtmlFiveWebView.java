/*
 * A WebView that sets up its own configuration. The constructor runs initialize, which wires a
 * visibility tracker to an optional focus listener and sets scrolling, layout, JavaScript and
 * storage options. applySettings lets a JSON object override a subset of those options later.
 * Scrolling is suppressed by no-op overrides of scrollTo, computeScroll and overScrollBy.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.click.VisibilityListener;
import ads.click.VisibilityTracker;
import ads.web.FocusChangeListener;

import org.json.JSONObject;

public final class HtmlFiveWebView extends WebView {
/**
 * Created once by initialize; a second call keeps the existing tracker and its listener.
 */
public VisibilityTracker bridge;
/**
 * Read at each visibility event, so it may be set or replaced after initialize; while it is null,
 * events are dropped.
 */
public FocusChangeListener visibilityListener;




/**
 * An exception in initialize is logged and swallowed, so the view is still built, and mixed
 * content is blocked either way.
 */
public HtmlFiveWebView(Context context) {
        super(context);
        try {
                initialize(context);
        } catch (Exception e) {
                Log.d("a", "HtmlFiveWebView | Constructor | Exception: " + e.getLocalizedMessage());
        }
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
}




/**
 * Every key is optional: optBoolean and optInt fall back to the given default when a key is
 * missing or not convertible, so an empty object applies all defaults. File-scheme cross-origin
 * access is turned off whatever the input says. For example,
 * {"setCacheMode":1,"setHardwareAcceleration":false} gives cache mode 1 (LOAD_CACHE_ELSE_NETWORK)
 * and a software layer.
 */
public final void applySettings(JSONObject settings) {
        getSettings().setMediaPlaybackRequiresUserGesture(settings.optBoolean("setMediaPlaybackRequiersGesture", false));
        getSettings().setDomStorageEnabled(settings.optBoolean("setDomStorageEnabled", true));
        getSettings().setAllowFileAccess(settings.optBoolean("setAllowFileAccess", true));
        getSettings().setSupportZoom(settings.optBoolean("setZoomSupport", false));
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (settings.optBoolean("setHardwareAcceleration", true)) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        getSettings().setSaveFormData(settings.optBoolean("setSaveFormData", false));
        getSettings().setLoadWithOverviewMode(settings.optBoolean("setLoadWithOverviewMode", false));
        getSettings().setUseWideViewPort(settings.optBoolean("setUseWideViewPort", false));
        getSettings().setCacheMode(settings.optInt("setCacheMode", WebSettings.LOAD_NO_CACHE));
        if (settings.has("setBackgroundColor")) {
                try {
                        setBackgroundColor(Color.argb(1, 0, 0, 0));
                } catch (Exception e) {
                }
        }
        // Runs in every case, leaving a black background with alpha 1 of 255, which is nearly
        // transparent.
        setBackgroundColor(Color.argb(1, 0, 0, 0));
}


public final void initialize(Context context) {
        if (bridge == null) {
                bridge = new VisibilityTracker(this);
                // Forwards visibility changes to the listener set on this view
                bridge.visibilityListener = new VisibilityListener() {
                        @Override
                        public final void onVisibilityChanged(boolean visible) {
                                FocusChangeListener listener = HtmlFiveWebView.this.visibilityListener;
                                if (listener != null) {
                                        listener.onFocusStateChanged(visible);
                                }
                        }
                };
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Provisional: the textreflow check at the end replaces this layout algorithm.
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This setter is static, so the flag applies to every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(sdk.SdkSettings.webContentsDebugging);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        setBackgroundColor(Color.argb(1, 0, 0, 0));
        setFocusableInTouchMode(true);
        setFocusable(true);
        setBackground(null);
        getRootView().setBackground(null);
        getSettings().setDatabaseEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        getSettings().setGeolocationDatabasePath(context.getFilesDir().toString());
        getSettings().setAllowContentAccess(false);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setGeolocationEnabled(true);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setBlockNetworkImage(false);
        // The textreflow flag in the "settings" preferences file picks the final layout algorithm
        // below.
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An empty object makes every key take its default; the explicit calls after it then set
        // the same values directly.
        applySettings(new JSONObject());
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setSaveFormData(false);
        getSettings().setLoadWithOverviewMode(false);
        getSettings().setUseWideViewPort(false);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (prefs.getBoolean("textreflow", false)) {
                getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
                // If the platform rejects TEXT_AUTOSIZING with IllegalArgumentException, NORMAL is
                // used instead.
                try {
                        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } catch (IllegalArgumentException e) {
                        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
        }
}


/**
 * Left empty, so no scroller animation advances the scroll position.
 */
@Override
public final void computeScroll() {
}


@Override
public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
}


/**
 * Returns false without calling super, so no over-scroll offset is applied.
 */
@Override
public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
}


/**
 * Every scrollTo call is ignored, which keeps the content at its current offset; with the scroll
 * bars hidden in initialize, the view does not visibly scroll.
 */
@Override
public final void scrollTo(int x, int y) {
}


public void setWebViewVisibilityListener(FocusChangeListener listener) {
        this.visibilityListener = listener;
}
}
