// Stand-in for the Google UMP consent SDK (internals, renamed): the app's consent information.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;

public final class zzj implements ConsentInformation {
    /** The stored consent state. */
    public final zzap a;
    /** The SDK, whose executor runs the info updates. */
    public final zza b;
    /** The forms, whose c holds the form data of the last update that asks for one. */
    public final zzbn c;
    /** Guards f. */
    public final Object d = new Object();
    /** Whether an info update was requested since the last reset; the status counts only then. */
    public boolean f;

    zzj(zzap a, zza b, zzbn c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
