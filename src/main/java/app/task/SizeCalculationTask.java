/*
 * Runnable that takes half of each of the two screen sizes from DeviceUtils and shows an
 * AboutPopup with them on the in-focus activity, doing nothing when none is referenced.
 */
package app.task;

import parentallock.AboutPopup;
import utils.DeviceUtils;

/**
 * Passes half of the screen's size to an AboutPopup on the in-focus context
 */
public final class SizeCalculationTask implements Runnable {

    public final HtmlViewWrapper presenter;

    public SizeCalculationTask(HtmlViewWrapper presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final int[] params = new int[2];
        // The cast truncates, so a size of 1081 becomes 540.
        params[0] = (int) (DeviceUtils.getScreenSize(presenter.getContext(), true) * 0.5f);
        params[1] = (int) (DeviceUtils.getScreenSize(presenter.getContext(), false) * 0.5f);
        if (presenter.inFocusActivityRef != null && presenter.inFocusActivityRef.get() != null) {
            new AboutPopup(params, presenter.inFocusActivityRef.get()).show();
        }
    }
}
