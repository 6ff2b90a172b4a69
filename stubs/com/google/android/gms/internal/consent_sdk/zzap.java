// Stand-in for the Google UMP consent SDK (internals, renamed): the stored consent state. Its
// preferences hold "consent_status" (0 unknown, 1 not required, 2 required, 3 obtained) and, under
// "stored_info", the keys the form wrote into the default preferences; c holds those keys.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class zzap {
    public final Context a;
    public final SharedPreferences b;
    public final Set<String> c;

    zzap(Context app) {
        a = app;
        b = app.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
        c = new HashSet<>(b.getStringSet("stored_info", Collections.emptySet()));
    }
}
