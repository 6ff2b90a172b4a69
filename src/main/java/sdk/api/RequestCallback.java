package sdk.api;

/** Hears that a request gave no usable reply. */
public interface RequestCallback {
    void onError();
}
