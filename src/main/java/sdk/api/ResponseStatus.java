/*
 * Holds the success flag and error code parsed from a JSON status object. The String constructor
 * reads each key only when it is present and not null, leaving false or null otherwise.
 */
package sdk.api;

import java.io.Serializable;

import org.json.JSONObject;

public final class ResponseStatus implements Serializable {
    public String errorCode;

    public boolean success;

    public boolean getIsSuccessful() {
        return success;
    }

    public ResponseStatus() {

    }

    public ResponseStatus(String json) {
        try {
            JSONObject status = new JSONObject(json);

            if (status.has("success") && !status.isNull("success")) {
                success = status.getBoolean("success");
            }
            if (status.has("error_code") && !status.isNull("error_code")) {
                errorCode = status.getString("error_code");
            }
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error creating response status: "), "d");
        }
    }

}
