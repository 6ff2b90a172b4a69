// Stand-in for the Google UMP consent SDK (internals, renamed): a consent form loader. It is given
// the form data (a), and its load (zzb_3().a().b) reports the form built from it, or a failure
// without data; the SDK's builder steps are this one object here.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.UserMessagingPlatform;

public final class zzav {
    private zzbp data;

    public void a(zzbp data) {
        this.data = data;
    }

    public zzav zzb_3() {
        return this;
    }

    public zzav a() {
        return this;
    }

    public void b(UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
            UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
        if (data == null) {
            failure.onConsentFormLoadFailure(new zzg(3, "No available form can be built.").a());
        } else {
            success.onConsentFormLoadSuccess(new zzbb(data.store));
        }
    }
}
