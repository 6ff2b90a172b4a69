// Stand-in for the Google UMP consent API (renamed package): the consent form (consent_sdk.zzbb).
package v4;

public interface BaseSdk {
    interface OnDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
