// Stand-in for the Google UMP consent SDK (internals, renamed): one consent info update. With no
// consent server there is no region lookup, so consent is required (2) from every user who hasn't
// answered the form, and the form data is made ready; an answered one stays obtained (3). The
// status is stored, then the success listener is called on the main thread.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzq implements Runnable {
    private final zza sdk;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener success;

    /** The activity, parameters and failure listener are unused: this update can't fail. */
    public zzq(zza sdk, Activity activity, ConsentRequestParameters parameters,
            ConsentInformation.OnConsentInfoUpdateSuccessListener success,
            ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        this.sdk = sdk;
        this.success = success;
    }

    @Override
    public void run() {
        zzap store = ((zzj) sdk.b()).a;
        int status = store.b.getInt("consent_status", 0) == 3 ? 3 : 2;
        store.b.edit().putInt("consent_status", status).apply();
        if (status == 2) {
            sdk.c().c.set(new zzbp(store));
        }
        zzcr.a.post(success::onConsentInfoUpdateSuccess);
    }
}
