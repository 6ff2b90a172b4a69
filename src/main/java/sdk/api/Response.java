package sdk.api;

import java.io.Serializable;

/**
 * Pairs the parsed payload of type T with the server's status.
 */
public final class Response<T> implements Serializable {
    public T data;
    public ResponseStatus status;
}
