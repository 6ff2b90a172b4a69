// Stand-in for the Google UMP consent API (renamed package): told of a loaded consent form.
package v4;

public interface OnFormLoadSuccessListener {
    void onConsentFormLoadSuccess(BaseSdk form);
}
