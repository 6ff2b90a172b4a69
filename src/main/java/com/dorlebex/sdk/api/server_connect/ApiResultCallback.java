package com.dorlebex.sdk.api.server_connect;

import sdk.api.Response;

/** Hears a server reply (onServerResult) or that none came (onFailed, 0 for no reply). */
public interface ApiResultCallback<T> {
    void onServerResult(Response<?> resultData);

    void onFailed(int responseCode);
}
