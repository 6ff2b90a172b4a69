/*
 * Runs the page's focus() when the wrapper gains focus and blur() when it loses it, through the
 * wrapper's invokeJS.
 */
package app.task;

import ads.web.FocusChangeListener;

public final class FocusCallback implements FocusChangeListener {

    public final HtmlViewWrapper presenter;

    public FocusCallback(HtmlViewWrapper presenter) {
        this.presenter = presenter;
    }

    /**
     * focus change listener - call js's method focus or blur
     */
    @Override
    public final void onFocusStateChanged(boolean focus) {
        if (focus) {
            presenter.invokeJS("javascript:focus()");
        }
        else {
            presenter.invokeJS("javascript:blur()");
        }
    }
}
