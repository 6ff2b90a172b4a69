package b8;

import sdk.api.ResponseStatus;
import utils.Logger;

/** Reads the event-upload reply: a refused batch is logged with the server's error code. */
public final class ResponseHandler {
    public static void handle(String json) {
        ResponseStatus status = new ResponseStatus(json);
        if (status.success) {
            Logger.log("ResponseHandler", "Events sent");
        } else {
            Logger.error("ResponseHandler", "Events refused: " + status.errorCode);
        }
    }
}
