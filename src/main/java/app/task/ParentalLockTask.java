/*
 * Runnable that, when an in-focus activity is still referenced, shows the parental lock dialog
 * there with a BannerCallback and then refreshes the lock state; otherwise it does nothing.
 */
package app.task;

import parentallock.ParentalLockDialog;

/**
 * Shows the parental lock dialog and refreshes the parental lock state
 */
public final class ParentalLockTask implements Runnable {

    public final HtmlViewWrapper presenter;

    public ParentalLockTask(HtmlViewWrapper presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.inFocusActivityRef != null && presenter.inFocusActivityRef.get() != null) {
              ParentalLockDialog
                    .showDialog(presenter.inFocusActivityRef.get(), false,
                            0.5f, 0.5f, new BannerCallback(presenter));
            presenter.updateParentalLock();
        }
    }
}
