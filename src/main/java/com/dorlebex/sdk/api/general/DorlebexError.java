package com.dorlebex.sdk.api.general;

/** Why the SDK failed: a code and a message. */
public class DorlebexError {
    private final int errorCode;
    private final String message;

    public DorlebexError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
