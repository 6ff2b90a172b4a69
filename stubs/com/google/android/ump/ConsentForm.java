// Stand-in for the Google UMP consent API (com.google.android.ump): the consent form
// (consent_sdk.zzbb).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
