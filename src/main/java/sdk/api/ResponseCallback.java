package sdk.api;

/** Hears a request's parsed reply, or that there was none. */
public interface ResponseCallback<T> extends RequestCallback {
    void onResponse(Response<?> response);
}
