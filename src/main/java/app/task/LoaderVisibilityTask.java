/*
 * Runnable that shows or hides the wrapper's loading view and starts or stops its animation to
 * match.
 */
package app.task;

import android.view.View;

/**
 * Sets loader visibility
 */
public final class LoaderVisibilityTask implements Runnable {
    public final HtmlViewWrapper presenter;
    public final boolean visible;

    public LoaderVisibilityTask(HtmlViewWrapper presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }


    @Override
    public final void run() {
        if (visible) {
            // A show request is ignored while the animation already runs, so repeated requests
            // don't restart it.
            if (!presenter.loadingView.animation.isRunning) {
                presenter.loadingView.setVisibility(View.VISIBLE);
                presenter.loadingView.animation.start();
            }
        }
        else {
            presenter.loadingView.animation.stop();
            presenter.loadingView.setVisibility(View.GONE);
        }
    }
}
