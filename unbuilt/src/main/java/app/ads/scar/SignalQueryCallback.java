/*
 * Receives the result of a QueryInfo generation started by ScarSignalProvider. On success, it
 * passes the QueryInfo, the request id and the query string to the e8_2. On failure, it stores the
 * message in the SignalHolder and decrements the CompletionTracker, both reached through that
 * e8_2, and runs the tracker's callback once the count drops to zero or below, the same steps
 * ScarSignalProvider takes for an unsupported request.
 */
package app.ads.scar;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.google.android.gms.internal.ads.e8_2;

import dispatch.CompletionTracker;

import result.SignalHolder;

public final class SignalQueryCallback extends QueryInfoGenerationCallback {

    public final int format;
    public final String requestId;
    public final e8_2 signalCallback;

    public SignalQueryCallback(String requestId, e8_2 signalCallback, int format) {

        this.format = format;
        this.requestId = requestId;
        this.signalCallback = signalCallback;
    }

    @Override
    public final void onFailure(String errorMessage) {
        ((SignalHolder) signalCallback.d).errorMessage = errorMessage;
        CompletionTracker tracker = (CompletionTracker) signalCallback.b;
        synchronized (tracker) {
            // Run the completion callback once no request is pending any more
            if (--tracker.count <= 0) {
                Runnable onComplete = (Runnable) tracker.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        signalCallback.f(queryInfo, requestId, queryInfo.getQuery());
    }
}
