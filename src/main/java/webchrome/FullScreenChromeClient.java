package webchrome;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import ads.web.AdWebView;

/**
 * Shows a page's custom view (full-screen video) in the full-screen layer over the player, with the
 * window in full screen, and puts the content back when the page hides it.
 */
public final class FullScreenChromeClient extends WebChromeClient {
    public final RelativeLayout contentLayout;
    public final ViewGroup fullScreenLayer;
    public final Window window;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public FullScreenChromeClient(RelativeLayout contentLayout, ViewGroup fullScreenLayer, AdWebView webView, Window window) {
        this.contentLayout = contentLayout;
        this.fullScreenLayer = fullScreenLayer;
        this.window = window;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        this.customViewCallback = callback;
        this.fullScreenLayer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentLayout.setVisibility(View.INVISIBLE);
        if (this.window != null) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onHideCustomView() {
        if (this.customView == null) {
            return;
        }
        this.fullScreenLayer.removeView(this.customView);
        this.customView = null;
        this.contentLayout.setVisibility(View.VISIBLE);
        if (this.window != null) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }
}
