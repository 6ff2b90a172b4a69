/*
 * Builds the view tree for a non-HTML web player: an inner layout holding an AdWebView, optionally
 * pushed down to leave room for a top bar, plus a centered loading spinner for EXTERNAL_LINK
 * content. The owning WebPlayerDialog creates it, registers JavaScript bridges and loads URLs on
 * the web view through getDorlebexWebView, then calls setContentItem and
 * setFullScreenWebChromeClient. Loading stops when the container leaves the window, and the
 * spinner is resized whenever the container's size changes.
 */
package ads.web;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import content.ContentItem;
import utils.ViewUtils;
import webchrome.FullScreenChromeClient;
import loading.CircleAnimation;
import loading.LoaderView;

public final class WebPlayerContainer extends RelativeLayout {
    public RelativeLayout innerLayout;
    /**
     * Created only for EXTERNAL_LINK and null otherwise, so every use of it checks for null first.
     */
    public LoaderView loader;
    public OnRemoveViewRequestListener removeViewListener;
    public AdWebView webView;

    /**
     * Kept for the full-screen chrome client built in setFullScreenWebChromeClient.
     */
    public final Window window;

    public WebPlayerContainer(Window window, Activity activity, PlayerType playerType, boolean useNativeTopBar) {
        super(activity);


        this.window = window;

        this.innerLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // ROVIO or a null type gets the top offset only when useNativeTopBar is set; every other
        // type always gets it. Example: a 1920x1080 screen gives a larger side of 1920, times
        // 0.061458334 is about 118.0, so topMargin is 118 px.
        if (playerType == null || playerType == PlayerType.ROVIO) {
            if (useNativeTopBar) {
                Point point = ViewUtils.getScreenSize(getContext());
                int topMargin = (int) (Math.max(point.x, point.y) * 0.061458334f);
                layoutParams.topMargin = topMargin;
            }
        } else {
            Point screenSize = ViewUtils.getScreenSize(getContext());
            int topMargin = (int) (Math.max(screenSize.x, screenSize.y) * 0.061458334f);
            layoutParams.topMargin = topMargin;
        }
        this.innerLayout.setId(ViewUtils.generateViewId());

        addView(this.innerLayout, layoutParams);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.webView = new AdWebView(getContext(), playerType);
        this.webView.setId(ViewUtils.generateViewId());

        this.innerLayout.addView(this.webView, webViewParams);

        this.webView.setOnLaunchExternalAppFromRedirect(new ExternalLaunchListener(this));

        // Only EXTERNAL_LINK continues past here to get the hidden web view and the spinner.
        if (playerType == null || playerType != PlayerType.EXTERNAL_LINK) {
            return;
        }

        // The web view starts fully transparent, so the spinner is what shows over the container
        // at first.
        this.webView.setAlpha(0.0f);

        this.loader = new LoaderView(getContext());

        Point loaderScreenSize = ViewUtils.getScreenSize(getContext());
        // The spinner's side is 35% of the shorter screen side; for example, 1080x1920 gives 378
        // px.
        int size = (int) ((Math.min(loaderScreenSize.x, loaderScreenSize.y)) * 0.35f);
        RelativeLayout.LayoutParams loaderParams = new RelativeLayout.LayoutParams(size, size);

        this.loader.setCircleWidthRelativeToSize(size);
        loaderParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.addView(this.loader, loaderParams);
        LoaderView loaderView = this.loader;
        CircleAnimation animation = loaderView.animation;
        // Starting only when the animation is not already running avoids restarting one in
        // progress.
        if (!animation.isRunning) {
            loaderView.setVisibility(View.VISIBLE);
            animation.start();
        }
    }


    public AdWebView getDorlebexWebView() {
        return this.webView;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Stops any page load still in progress once the container leaves its window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.webView != null) {
            this.webView.stopLoading();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Recomputed from the new view size rather than the screen, e.g. 800x600 gives a 210 px
        // square; the loader's existing layout params are edited in place.
        int size = (int) ((Math.min(width, height)) * 0.35f);

        if (this.loader != null) {
            this.loader.getLayoutParams().height = size;
            this.loader.getLayoutParams().width = size;
            this.loader.setCircleWidthRelativeToSize(size);
        }
    }

    public void setContentItem(ContentItem contentItem) {
        if (this.webView != null) {
            this.webView.setContentItem(contentItem);
        }
    }

    /**
     * Relies on the web view that the constructor always creates; the chrome client receives the
     * inner layout, the target view group, the web view and the window.
     */
    public void setFullScreenWebChromeClient(ViewGroup viewGroup) {
        this.webView.setWebChromeClient(new FullScreenChromeClient(this.innerLayout, viewGroup, this.webView, this.window));
    }

    public void setOnRemoveViewRequestListener(OnRemoveViewRequestListener onRemoveViewRequestListener) {
        this.removeViewListener = onRemoveViewRequestListener;
    }

    /**
     * Listener interface used for handling View removal requests.
     */
    public interface OnRemoveViewRequestListener {
    }
}
