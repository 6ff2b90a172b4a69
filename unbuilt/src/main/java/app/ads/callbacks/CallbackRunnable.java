package app.ads.callbacks;

import com.inmobi.media.c6_2;

/**
 * Defers one call with an int argument. The type picks the receiver, and the target must be an
 * instance of the matching class.
 */
public final class CallbackRunnable implements java.lang.Runnable {
    public final int type;
    public final java.lang.Object target;
    public final int argument;

    public CallbackRunnable(java.lang.Object target, int argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @java.lang.Override // java.lang.Runnable
    public final void run() {
        // type selects which callback receives the target and argument
        switch(this.type) {
            case 0:
                com.inmobi.ads.controllers.c_2.B((com.inmobi.ads.controllers.c_2)this.target, this.argument);
                return;
            // Every type other than 0 lands here. A target that is not a c6_2 throws
            // ClassCastException.
            default:
                c6_2.a((c6_2)this.target, this.argument);
                return;
        }
    }
}
