// Stand-in for the Google UMP consent SDK (internals, renamed): removes stored consent keys.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public final class zzco {
    private zzco() {
    }

    /** Removes the given keys from the default preferences, where the form wrote them. */
    public static void b(Context context, Set<String> keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
