/*
 * Drives the HTML view's loading spinner from page events and closes the dialog when onDestroy is
 * called. onPageStarted shows and starts the spinner unless it is already running, onPageFinished
 * stops and hides it, and both skip a null spinner. They read dialog.htmlView, so they expect
 * initDialog to have set it.
 */
package ads.web;

import android.view.View;

import app.task.PresenterListener;
import loading.CircleAnimation;
import loading.LoaderView;

public final class WebPlayerHtmlListener extends PresenterListener {
    public final WebPlayerDialog dialog;

    public WebPlayerHtmlListener(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }

    @Override
    public final void onPageFinished() {
        LoaderView loaderView = dialog.htmlView.loadingView;
        if (loaderView != null) {
            loaderView.animation.stop();
            loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageStarted() {
        LoaderView loaderView = dialog.htmlView.loadingView;
        if (loaderView != null) {
            CircleAnimation animation = loaderView.animation;
            if (!animation.isRunning) {
                loaderView.setVisibility(View.VISIBLE);
                animation.start();
            }
        }
    }

    @Override
    public final void onDestroy() {
        dialog.closeDialog();
    }
}
