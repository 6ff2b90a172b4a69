// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), whose service can't be
// had here: the app's one instance, whose measurement client (zzef) logs the events.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzef;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final zzef a = new zzef();
    private final Context app;

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }
}
