package app.task;

import android.app.Activity;

public final class OrientationTask implements Runnable {
public final HtmlViewWrapper host;
public final int orientation;
public OrientationTask(HtmlViewWrapper host, int orientation) {
        this.host = host;
        this.orientation = orientation;
}



@Override
public final void run() {
        int i = this.orientation;
        // 0 is mapped to sensor landscape
        if (i == 0) {
                i = 6;
        }
        // The activity may be gone by the time this runs; then there is nothing to turn.
        Activity activity = this.host.inFocusActivityRef == null ? null : (Activity) this.host.inFocusActivityRef.get();
        if (activity != null) {
                activity.setRequestedOrientation(i);
        }
}
}
