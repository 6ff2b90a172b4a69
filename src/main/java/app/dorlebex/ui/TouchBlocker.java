package app.dorlebex.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    public final TopBar topBar;

    public TouchBlocker(TopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch on the bar while it is busy.
        return topBar.busy;
    }
}
