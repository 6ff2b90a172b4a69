// Stand-in for the Google UMP consent SDK (internals, renamed): the data a consent form is built from.
package com.google.android.gms.internal.consent_sdk;

public final class zzbp {
    /** Where the form stores the user's answer. */
    final zzap store;

    zzbp(zzap store) {
        this.store = store;
    }
}
