package utils;

import android.view.View;
import android.view.ViewTreeObserver;

/** Calls back once, after the view's first layout. */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final ViewUtils.LayoutCallback callback;

    public GlobalLayoutListener(View view, ViewUtils.LayoutCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.onLaidOut();
    }
}
