// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"), which is not available
// here. activate() finds no measurement service, so the SDK stays inactive and its callers fall
// back to a no-op session.
package com.iab.omid.library.kidoznet;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static void activate(Context context) {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
