// Stand-in for the Google UMP consent API (renamed package): told that no consent form could load.
package v4;

public interface OnFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError error);
}
