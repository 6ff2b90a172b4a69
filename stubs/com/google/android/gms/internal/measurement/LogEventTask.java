// Stand-in for Firebase Analytics' log-event task: it logs one event on its client (zzef).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class LogEventTask implements Runnable {
    private final zzef owner;
    private final String origin;
    private final String name;
    private final Bundle params;

    public LogEventTask(zzef owner, String origin, String name, Bundle params, boolean fromApp) {
        this.owner = owner;
        this.origin = origin == null ? "app" : origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        owner.logEvent(origin, name, params);
    }
}
