package app.ads.callbacks;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

/**
 * Defers a call on controller with the stored map. Type 0 runs e_2.s; every other type runs e_2.r.
 */
public final class MapDispatchRunnable implements java.lang.Runnable {
    public final int type;
    public final e_2 controller;
    public final Map values;

    public MapDispatchRunnable(e_2 controller, Map values, int type) {
        this.type = type;
        this.controller = controller;
        this.values = values;
    }

    @java.lang.Override // java.lang.Runnable
    public final void run() {
        switch(this.type) {
            case 0:
                e_2.s(this.controller, this.values);
                return;
            default:
                e_2.r(this.controller, this.values);
                return;
        }
    }
}
