/*
 * Runnable that passes its held target to one of two static methods of the target's class: mode 0
 * picks one, and every other mode picks the other.
 */
package app.tasks;

import com.inmobi.media.e6_2;

public final class VideoCallbackTask implements Runnable {
public final int mode;
public final e6_2 target;


public VideoCallbackTask(e6_2 target, int mode) {
        this.mode = mode;
        this.target = target;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        e6_2.a(target);
        break;
    default:
        e6_2.c(target);
        break;
}
}
}
