/*
 * Obtains an ad signal for a placement from the Google Mobile Ads QueryInfo API and records the
 * outcome for a CompletionTracker. loadSignal builds an empty ad request and a SignalQueryCallback
 * keyed by the placement id, whose e8_2 carries the tracker, the delegate and the SignalHolder;
 * that callback finishes the request asynchronously. loadSignalNoPlacementId makes no query: it
 * stores an unsupported-operation message in the holder and counts the request as finished at
 * once.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.internal.ads.e8_2;

import delegate.SignalDelegate;

import dispatch.CompletionTracker;

import model.AdType;

import provider.BaseSignalProvider;

import result.SignalHolder;

public final class ScarSignalProvider extends BaseSignalProvider {
    public final SignalDelegate signalProvider;

    public ScarSignalProvider(SignalDelegate signalProvider) {
        this.signalProvider = signalProvider;
    }

    @Override
    public final void loadSignal(
            Context appContext,
            String placementId,
            AdType adType,
            CompletionTracker completionTracker,
            SignalHolder signalHolder) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The placement id doubles as the request id handed back on success, and the format
        // argument is 0.
        SignalQueryCallback queryInfoGenerationCallback = new SignalQueryCallback(
                placementId,
                new e8_2(
                        completionTracker,
                        signalProvider,
                        signalHolder),0);
        // The AdFormat follows AdType's declaration order: ordinal 0 maps to INTERSTITIAL, 1 to
        // REWARDED and any other value to BANNER, so reordering that enum changes the mapping.
        int ordinal = adType.ordinal();
        AdFormat adFormat = ordinal != 0 ? ordinal != 1 ? AdFormat.BANNER : AdFormat.REWARDED
                : AdFormat.INTERSTITIAL;
        QueryInfo.generate(appContext, adFormat, adRequest, queryInfoGenerationCallback);
    }

    @Override
    public final void loadSignalNoPlacementId(
            Context appContext,
            AdType adType,
            CompletionTracker completionTracker,
            SignalHolder signalHolder) {
        signalHolder.errorMessage = String.format("Operation Not supported: %s.","GMA v2000 - SCAR signal retrieval without a placementId not relevant");
        // Decrementing under the tracker's lock keeps concurrent finishers from losing a count;
        // using <= 0 means the callback also runs if the count was already at zero or below.
        synchronized (completionTracker) {
            // Run the completion callback once no request is pending any more
            if (--completionTracker.count <= 0) {
                Runnable onComplete = (Runnable) completionTracker.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }
}
