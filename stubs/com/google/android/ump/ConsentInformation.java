// Stand-in for the Google UMP consent API (user-messaging-platform) under its renamed package: the
// consent information of the app (consent_sdk.zzj).
package v4;

public interface ConsentInformation {
    interface OnSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
