/*
 * Reports window attach as visible and window detach as hidden to the shared VisibilityTracker,
 * using the same state rules as the other listeners.
 */
package ads.click;

import android.view.ViewTreeObserver;

public final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final VisibilityTracker host;

    public WindowAttachListener(VisibilityTracker tracker) {
        this.host = tracker;
    }

    @Override
    public void onWindowAttached() {
        VisibilityTracker tracker = this.host;
        // Acts only from state 1 or 2; for example, state 2 becomes 3 with one true callback,
        // while a second attach in state 3 does nothing.
        if ((tracker.visibilityState == 1 || tracker.visibilityState == 2) && tracker.visibilityState != 3) {
            tracker.visibilityState = 3;
            if (tracker.visibilityListener != null) {
                tracker.visibilityListener.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public void onWindowDetached() {
        VisibilityTracker tracker = this.host;
        // Mirrors the attach case: state 1 or 3 becomes 2, and the listener hears false once.
        if ((tracker.visibilityState == 1 || tracker.visibilityState == 3) && tracker.visibilityState != 2) {
            tracker.visibilityState = 2;
            if (tracker.visibilityListener != null) {
                tracker.visibilityListener.onVisibilityChanged(false);
            }
        }
    }
}
