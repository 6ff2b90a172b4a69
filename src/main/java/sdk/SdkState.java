package sdk;

import android.content.Context;

import app.assets.StyleAssetUtils;

import com.dorlebex.sdk.api.server_connect.ApiResultCallback;

import sdk.api.Response;
import sdk.api.ResponseCallback;

/** The SDK's start-up state: initialized once the styles of the init reply are applied. */
public final class SdkState {
    public static boolean initialized;
    /** The start-up whose init reply is being applied. */
    public static InitCallback callback;

    /** Hears the SDK-init reply and hands it on to the start-up that asked for it. */
    public static final class InitCallback implements ResponseCallback<Object> {
        public final Context context;
        public final String trackingValue;
        public final long startTime = System.currentTimeMillis();
        public final ApiResultCallback<?> result;

        public InitCallback(Context context, String trackingValue, ApiResultCallback<?> result) {
            this.context = context;
            this.trackingValue = trackingValue;
            this.result = result;
        }

        @Override
        public void onResponse(Response<?> response) {
            SdkState.callback = this;
            result.onServerResult(response);
        }

        /** No reply: code 0. */
        @Override
        public void onError() {
            result.onFailed(0);
        }

        /** Hears the style parse of this start-up's reply. */
        public static final class Handler implements StyleAssetUtils.StyleLoadTask.ResultListener {
            public final InitCallback callback;
            public final StyleAssetUtils.StyleLoadTask.ResultListener listener;

            public Handler(InitCallback callback, StyleAssetUtils.StyleLoadTask.ResultListener listener) {
                this.callback = callback;
                this.listener = listener;
            }

            @Override
            public void onParseFinished(boolean success) {
                if (listener != null) {
                    listener.onParseFinished(success);
                }
            }
        }
    }
}
