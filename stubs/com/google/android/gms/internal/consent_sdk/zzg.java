// Stand-in for the Google UMP consent SDK (internals, renamed): an error, as the API's FormError.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public final class zzg {
    private final int code;
    private final String message;

    public zzg(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FormError a() {
        return new FormError(code, message);
    }
}
