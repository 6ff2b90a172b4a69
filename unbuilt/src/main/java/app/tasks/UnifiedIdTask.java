/*
 * Runnable that calls one of two static no-argument methods: mode 0 picks one, and any other mode
 * calls the unified id service class.
 */
package app.tasks;

import com.inmobi.media.o3_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class UnifiedIdTask implements Runnable {
public final int mode;


public UnifiedIdTask(int mode) {
        this.mode = mode;
}


@Override
public final void run() {
        switch (mode) {
    case 0:
        o3_2.y();
        break;
    default:
        InMobiUnifiedIdService.a();
        break;
}
}
}
