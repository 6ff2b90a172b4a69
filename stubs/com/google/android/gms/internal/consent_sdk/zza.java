// Stand-in for the Google UMP consent SDK (internals, renamed): the SDK of one app, holding its
// consent information (zzj), its forms (zzbn) and the executor its info updates (zzq) run on.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class zza {
    private static zza instance;

    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "consent");
        thread.setDaemon(true);
        return thread;
    });
    private final Context app;
    private final zzbn forms = new zzbn();
    private final zzj information;

    private zza(Context app) {
        this.app = app;
        information = new zzj(new zzap(app), this, forms);
    }

    public static synchronized zza a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new zza(app);
        }
        return instance;
    }

    public ConsentInformation b() {
        return information;
    }

    public zzbn c() {
        return forms;
    }
}
