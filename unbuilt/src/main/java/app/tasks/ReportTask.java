/*
 * Runnable that passes its target and two strings to one of two static methods of the target's
 * class. The caller supplies mode: mode 0 picks one method, and any other mode picks the other.
 */
package app.tasks;

import com.inmobi.media.e6_2;

public final class ReportTask implements Runnable {
public final int mode;
public final e6_2 target;
public final String first;
public final String second;


public ReportTask(e6_2 target, String first, String second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        e6_2.e(target, first, second);
        break;
    default:
        e6_2.a(target, first, second);
        break;
}
}
}
