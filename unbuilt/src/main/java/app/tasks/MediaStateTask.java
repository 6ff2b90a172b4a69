/*
 * Runnable that passes its held target to one of two static methods of the target's class: mode 0
 * picks one, and every other mode picks the other.
 */
package app.tasks;

import com.inmobi.media.d9_2;

public final class MediaStateTask implements Runnable {
public final int mode;
public final d9_2 target;


public MediaStateTask(d9_2 target, int mode) {
        this.mode = mode;
        this.target = target;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        d9_2.A(target);
        break;
    default:
        d9_2.z(target);
        break;
}
}
}
