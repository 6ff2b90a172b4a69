package com.dorlebex.sdk.api.general;

/** A start-up outcome posted on the SDK's event bus. */
public class EventMessage {
    public enum MessageType {
        INIT_SDK, INIT_SDK_FAIL_STYLE_PARSER, INIT_SDK_FAIL_NO_SERVER_RESULT, INIT_SDK_FAIL_VALIDATION_EXCEPTION
    }

    private final MessageType messageType;
    private DorlebexError error;

    public EventMessage(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public DorlebexError getError() {
        return error;
    }

    public void setError(DorlebexError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return messageType + (error != null ? " (" + error + ")" : "");
    }
}
