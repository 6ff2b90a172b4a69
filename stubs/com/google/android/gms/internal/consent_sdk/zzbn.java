// Stand-in for the Google UMP consent SDK (internals, renamed): the app's consent forms: c holds the
// form data of the last update that asks for a form, a gives form loaders (zzav).
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.atomic.AtomicReference;

public final class zzbn {
    public final Loaders a = new Loaders();
    public final AtomicReference<zzbp> c = new AtomicReference<>();

    public static final class Loaders {
        public zzav zza() {
            return new zzav();
        }
    }
}
