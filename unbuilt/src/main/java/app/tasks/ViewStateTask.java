/*
 * Runnable that passes its held target to one of two static methods of the target's class: mode 0
 * picks one, and every other mode picks the other.
 */
package app.tasks;

import com.inmobi.media.m1_2;

public final class ViewStateTask implements Runnable {
public final int mode;
public final m1_2 target;


public ViewStateTask(m1_2 target, int mode) {
        this.mode = mode;
        this.target = target;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        m1_2.d(target);
        break;
    default:
        m1_2.g(target);
        break;
}
}
}
