/*
 * Runnable that calls one of two static no-argument methods when run: mode 0 selects the first,
 * and every other mode the second.
 */
package app.tasks;

import com.inmobi.media.le;
import com.inmobi.media.o3_2;

public final class LibraryInitTask implements Runnable {
public final int mode;


public LibraryInitTask(int mode) {
        this.mode = mode;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        le.b();
        break;
    default:
        o3_2.E();
        break;
}
}
}
