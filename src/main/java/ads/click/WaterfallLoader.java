/*
 * Starts one waterfall offers request at a time for an interstitial. It builds a WaterfallRequest
 * with a WaterfallCallback and runs it through a ParamsThread, and the callback clears loading
 * when the result arrives.
 */
package ads.click;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;

import ad.interstitial.InterstitialController;
import sdk.api.ParamsThread;
import sdk.api.Sdk;
import sdk.api.WaterfallRequest;

public final class WaterfallLoader {
    public final WaterfallListener listener;
    public boolean loading;

    public WaterfallLoader(InterstitialController.ContentListener contentListener) {
        this.listener = contentListener;
    }

    public void loadWaterfall(Activity activity, String widgetType, String styleId, String isRewarded) {
        // Calls made while a request is pending are dropped without notice.
        if (!loading) {
            loading = true;
            Sdk instance = Sdk.getInstance(activity);
            WaterfallCallback callback = new WaterfallCallback(this, widgetType, styleId, activity);
            ContentValues contentValues = new ContentValues();
            contentValues.put("method_name", "waterfall");
            WaterfallRequest request = new WaterfallRequest(instance, styleId, widgetType, isRewarded, activity, callback);
            // Whether the caller is on the main thread is passed on to ParamsThread.
            boolean onMainThread = Looper.getMainLooper().isCurrentThread();
            new ParamsThread(instance, contentValues, activity, onMainThread, request).start();
        }
    }

    public interface WaterfallListener {
    }

}
