/*
 * Runnable that calls one of three static no-argument methods: mode 0 and mode 1 each pick one,
 * and any other mode calls the SDK entry class.
 */
package app.tasks;

import com.inmobi.media.db_2;
import com.inmobi.media.g5_2;
import com.inmobi.sdk.InMobiSdk;

public final class SdkInitTask implements Runnable {
public final int mode;


public SdkInitTask(int mode) {
        this.mode = mode;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        db_2.c();
        break;
    case 1:
        g5_2.c();
        break;
    default:
        InMobiSdk.b();
        break;
}
}
}
