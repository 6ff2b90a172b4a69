package app.task;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class OrientationTask implements Runnable {
public final HtmlViewWrapper host;
public final int orientation;
public OrientationTask(HtmlViewWrapper host, int orientation) {
        this.host = host;
        this.orientation = orientation;
}



@Override
public final void run() {
        int requestedOrientation = this.orientation;
        // 0 is mapped to sensor landscape
        if (requestedOrientation == 0) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        // The activity may be gone by the time this runs; then there is nothing to turn.
        Activity activity = this.host.inFocusActivityRef == null ? null : (Activity) this.host.inFocusActivityRef.get();
        if (activity != null) {
                activity.setRequestedOrientation(requestedOrientation);
        }
}
}
