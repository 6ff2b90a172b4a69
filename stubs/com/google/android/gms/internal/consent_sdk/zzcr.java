// Stand-in for the Google UMP consent SDK (internals, renamed): the main-thread handler its
// callbacks run on.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class zzcr {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private zzcr() {
    }
}
