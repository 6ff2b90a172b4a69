/*
 * Receives the filled device params and sends them to the init endpoint as VALIDATE_SDK. The
 * SdkState.InitCallback is stored as a RequestCallback, and if executeRequest throws, the error is
 * logged and the callback's onError is called instead.
 */
package sdk.api;

import android.content.ContentValues;
import android.content.Context;

import sdk.SdkState;

public final class ValidateSdkRequest implements Sdk.ValuesCallback {
    public final Sdk sdk;
    public final Context context;
    public final RequestCallback callback;

    public ValidateSdkRequest(Sdk sdk, Context context, SdkState.InitCallback callback) {
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onReady(ContentValues postParams) {
        try {
            sdk.executeRequest(context, "https://sdk-api.adsdk.example/api/initSDK", RequestType.VALIDATE_SDK, postParams, 1, callback, sdk.isReady);
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to validateSDK: "), "r8.i");
            this.callback.onError();
        }
    }
}
