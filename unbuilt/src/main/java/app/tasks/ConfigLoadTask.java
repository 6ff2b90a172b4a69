/*
 * Runnable that stores the arguments for one of two static calls and makes that call when run. The
 * constructor used fixes mode, and run casts target and extra back to the types that constructor
 * took.
 */
package app.tasks;

import com.inmobi.media.d4_2;
import com.inmobi.media.e6_2;
import com.inmobi.media.fd_2;

public final class ConfigLoadTask implements Runnable {
public final boolean flag;
public final int mode;
public final Object target;
public final Object extra;


public ConfigLoadTask(d4_2 target, boolean flag) {
        this.mode = 0;
        this.target = target;
        // Mode 0 has no extra value, so the cast in run forwards null.
        this.extra = null;
        this.flag = flag;
}

public ConfigLoadTask(e6_2 target, boolean flag, String extra) {
        this.mode = 1;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        d4_2.a((d4_2) target, (fd_2) extra, flag);
        break;
    case 1:
        e6_2.b((e6_2) target, flag, (String) extra);
        break;
}
}
}
