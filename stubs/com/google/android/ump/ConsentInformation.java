// Stand-in for the Google UMP consent API (user-messaging-platform, com.google.android.ump): the
// consent information of the app (consent_sdk.zzj).
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
