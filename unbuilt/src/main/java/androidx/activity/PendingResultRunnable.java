/*
 * Looks up the key mapped from requestCode in registry.b and does nothing when no key exists.
 * Otherwise it routes outcome.a to the callback registered under that key, or stores the value in
 * registry.g.
 */
package androidx.activity;

import androidx.activity.result.b_2;
import androidx.activity.result.g_2;

import e.a_2;

public final class PendingResultRunnable implements Runnable {
    public final ComponentActivity.b registry;
    public final int requestCode;
    public final a_2.a_3 outcome;

    public PendingResultRunnable(ComponentActivity.b registry, int requestCode, a_2.a_3 outcome) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.outcome = outcome;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result = outcome.a;
        String key = (String) registry.b.get(requestCode);
        if (key == null) {
            return;
        }
        g_2.a_2 entry = (g_2.a_2) registry.f.get(key);
        b_2 callback = entry != null ? entry.a : null;
        // With no callback, the key is removed from h and the result is stored in g. With a
        // callback, the result is delivered only if the key was still in e, so a repeated run for
        // the same key delivers once.
        if (callback == null) {
            registry.h.remove(key);
            registry.g.put(key, result);
        } else if (registry.e.remove(key)) {
            callback.a(result);
        }
    }
}
