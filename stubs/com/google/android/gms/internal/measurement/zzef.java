// Stand-in for Firebase Analytics' measurement client: it runs the tasks handed to it and logs each
// event they log.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public class zzef {
    public void b(Runnable task) {
        task.run();
    }

    void logEvent(String origin, String name, Bundle params) {
        Log.i("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
