/*
 * Holds one view's visibility state, which its attach, window-attach and focus listeners update
 * and report to visibilityListener.
 */
package ads.click;

import android.view.View;
import android.view.ViewTreeObserver;

public final class VisibilityTracker {
    public final View view;
    public WindowFocusListener focusListener;
    public ViewTreeObserver observer;
    public WindowAttachListener attachListener;
    public VisibilityListener visibilityListener;
    /**
     * Set to 1 before any event, 3 after the listener was told true and 2 after it was told false;
     * listeners notify only on a change into 2 or 3.
     */
    public int visibilityState = 1;

    public VisibilityTracker(View view) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        view.addOnAttachStateChangeListener(new AttachStateListener(this));
    }
}
