/*
 * Refreshes the wrapper's parental lock state through updateParentalLock whether the lock dialog
 * ends with a result or is dismissed; the success flag does not change what happens.
 */
package app.task;

import parentallock.ParentalLockDialog;

/**
 * Class which implements LockDialogCallback
 */
public final class BannerCallback implements ParentalLockDialog.LockDialogCallback {


    public final HtmlViewWrapper presenter;

    public BannerCallback(HtmlViewWrapper presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean success) {
        this.presenter.updateParentalLock();
    }

    @Override
    public final void onDismissed() {
        this.presenter.updateParentalLock();
    }
}
