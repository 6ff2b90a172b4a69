/*
 * Runnable that holds the arguments for one of three static calls, fixed by which constructor ran,
 * and makes that call when run. first and second are typed Object because their types differ per
 * mode; run casts them back to the types its constructor took.
 */
package app.tasks;

import com.inmobi.media.e5_2;
import com.inmobi.media.e6_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.s7;

public final class PermissionTask implements Runnable {
public final int mode;
public final Object first;
public final boolean flag;
public final Object second;


public PermissionTask(e6_2 target, boolean flag, String second) {
        this.mode = 0;
        this.first = target;
        this.flag = flag;
        this.second = second;
}

/**
 * Takes its arguments in a different order from the other constructors, but the stored fields
 * still line up for case 1.
 */
public PermissionTask(String second, boolean flag, e5_2 target) {
        this.mode = 1;
        this.second = second;
        this.flag = flag;
        this.first = target;
}

public PermissionTask(s7.c_2 target, s7 second, boolean flag) {
        this.mode = 2;
        this.first = target;
        this.second = second;
        this.flag = flag;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        e6_2.a((e6_2) first, flag, (String) second);
        break;
    case 1:
        h2_2.c((String) second, flag, (e5_2) first);
        break;
    case 2:
        s7.c_2.a((s7.c_2) first, (s7) second, flag);
        break;
}
}
}
