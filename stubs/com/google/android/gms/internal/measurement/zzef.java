// Stand-in for Firebase Analytics' measurement client: it runs the tasks handed to it and logs and
// keeps each event they log, for the start and the tests to show.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzef {
    /** The events logged so far, oldest first: name and parameters. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public void b(Runnable task) {
        task.run();
    }

    void logEvent(String origin, String name, Bundle params) {
        Log.i("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
        events.add(Pair.create(name, params));
    }
}
