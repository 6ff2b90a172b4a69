/*
 * Click listener that forwards the clicked view and the held target to one of two static handlers
 * chosen by mode. The target must be of the class its mode casts to, or the cast throws
 * ClassCastException.
 */
package app.tasks;

import android.view.View;

import com.inmobi.media.s4_2;
import com.inmobi.media.t7_2;

public final class ViewClickListener implements View.OnClickListener {
public final int mode;
public final Object target;


public ViewClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
}


@Override
public final void onClick(View view) {
        switch (mode) {
    case 0:
        s4_2.a((s4_2) target, view);
        break;
    default:
        t7_2.a((t7_2) target, view);
        break;
}
}
}
