/*
 * Treats losing window focus as hidden and gaining it as visible, updating the shared
 * VisibilityTracker state.
 */
package ads.click;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final VisibilityTracker host;

    public WindowFocusListener(VisibilityTracker tracker) {
        this.host = tracker;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        VisibilityTracker tracker = this.host;
        // Focus loss moves state 1 or 3 to 2, and focus gain moves 1 or 2 to 3, each with one
        // callback. A repeat event in the target state is ignored.
        if (!hasFocus) {
            if ((tracker.visibilityState == 1 || tracker.visibilityState == 3) && tracker.visibilityState != 2) {
                tracker.visibilityState = 2;
                if (tracker.visibilityListener != null) {
                    tracker.visibilityListener.onVisibilityChanged(false);
                }
            }
        } else if ((tracker.visibilityState == 1 || tracker.visibilityState == 2) && tracker.visibilityState != 3) {
            tracker.visibilityState = 3;
            if (tracker.visibilityListener != null) {
                tracker.visibilityListener.onVisibilityChanged(true);
            }
        }
    }
}
