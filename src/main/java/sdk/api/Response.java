package sdk.api;

import java.io.Serializable;

/**
 * Pairs the parsed payload of type T with the server's status.
 */
public final class Response<T> implements Serializable {
    public T data;
    public ResponseStatus status;
    /** The HTTP status the reply came with (HttpClient passes only 200 replies on). */
    public int responseCode;

    public ResponseStatus getResponseStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
