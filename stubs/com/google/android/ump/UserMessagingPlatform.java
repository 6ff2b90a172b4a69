// Stand-in for the Google UMP consent API (com.google.android.ump): the listeners of a consent form
// load.
package com.google.android.ump;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /** Told of a loaded consent form. */
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    /** Told that no consent form could load. */
    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
