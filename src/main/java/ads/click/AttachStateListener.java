/*
 * Registers window-focus and window-attach listeners while the view is attached and removes them
 * on detach. It also reports attach itself as shown and detach as hidden.
 */
package ads.click;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final VisibilityTracker host;

    public AttachStateListener(VisibilityTracker tracker) {
        this.host = tracker;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        VisibilityTracker tracker = this.host;
        // The observer is fetched again here because the one saved at construction may not be the
        // window's live observer once the view is attached.
        tracker.observer = tracker.view.getViewTreeObserver();
        tracker.focusListener = new WindowFocusListener(tracker);
        tracker.observer.addOnWindowFocusChangeListener(tracker.focusListener);
        tracker.attachListener = new WindowAttachListener(tracker);
        tracker.observer.addOnWindowAttachListener(tracker.attachListener);
        // Notifies only when leaving state 1 or 2, so repeated attach or focus events tell the
        // listener true once.
        if ((tracker.visibilityState == 1 || tracker.visibilityState == 2) && tracker.visibilityState != 3) {
            tracker.visibilityState = 3;
            if (tracker.visibilityListener != null) {
                tracker.visibilityListener.onVisibilityChanged(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        VisibilityTracker tracker = this.host;
        if ((tracker.visibilityState == 1 || tracker.visibilityState == 3) && tracker.visibilityState != 2) {
            tracker.visibilityState = 2;
            if (tracker.visibilityListener != null) {
                tracker.visibilityListener.onVisibilityChanged(false);
            }
        }
        // Unregisters from the observer saved on attach. New listener objects are made on every
        // attach, and removing them here keeps them from piling up.
        if (tracker.attachListener != null) {
            tracker.observer.removeOnWindowAttachListener(tracker.attachListener);
        }
        if (tracker.focusListener != null) {
            tracker.observer.removeOnWindowFocusChangeListener(tracker.focusListener);
        }
    }
}
