/*
 * Handles the result of a waterfall offers request started by WaterfallLoader. A response with
 * items logs the served impression, hands the offers to the InterstitialController reached through
 * the loader's listener, and prepares its web view with the first offer's HTML. When a listener is
 * set, errors, null responses and empty offer lists instead mark that controller failed and
 * closed. Every path clears the loader's loading flag so a new request can start.
 */
package ads.click;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import ad.interstitial.InterstitialController;
import analytics.AnalyticsTracker;
import config.ConfigManager;
import content.ContentItem;
import content.OfferResponse;
import sdk.api.Response;
import sdk.api.ResponseCallback;
import utils.AppProperties;

public final class WaterfallCallback implements ResponseCallback<OfferResponse> {
    public final WaterfallLoader loader;
    public final String widgetType;
    public final String styleId;
    public final Context context;

    public WaterfallCallback(WaterfallLoader waterfallLoader, String widgetType, String styleId, Activity activity) {
        this.loader = waterfallLoader;
        this.widgetType = widgetType;
        this.styleId = styleId;
        this.context = activity;
    }

    @Override
    public void onError() {
        if (this.loader.listener != null) {
            // The listener is cast to InterstitialController.ContentListener; a listener of any
            // other type would throw ClassCastException here.
            InterstitialController controller = ((InterstitialController.ContentListener) this.loader.listener).controller;
            // The error path reports codes 1 and 18; the empty-offers path below uses 2 and 19.
            controller.markFailed(1);
            controller.reportEvent(18);
            controller.markClosed();
        }
        // Reset so that loadWaterfall, which ignores calls while this is true, can send another
        // request.
        this.loader.loading = false;
    }

    @Override
    public void onResponse(Response<?> response) {
        if (response != null && response.data != null) {
            OfferResponse offerResponse = (OfferResponse) response.data;
            boolean hasItems = false;
            boolean hasAnyItems = offerResponse.items != null && !offerResponse.items.isEmpty();
            // Counts promoted offers for the impression log; for example, three items of which two
            // are promoted log 2. The impression is logged with 0 when the list is empty or null.
            int promotedCount = 0;
            if (hasAnyItems) {
                for (ContentItem item : offerResponse.items) {
                    if (item.isPromoted) {
                        promotedCount++;
                    }
                }
            }
            AnalyticsTracker.getInstance(this.context).logEvent(this.context, this.widgetType, this.styleId, 0, "Sponsored Content", "Impression Served", null, promotedCount);
            if (offerResponse.items != null && !offerResponse.items.isEmpty()) {
                hasItems = true;
            }
            if (hasItems) {
                if (this.loader.listener != null) {
                    InterstitialController controller = ((InterstitialController.ContentListener) this.loader.listener).controller;
                    controller.adConfig = offerResponse;
                    // The controller gets its own copy of the items and restarts at index 0.
                    controller.waterfall = new ArrayList<>();
                    controller.waterfall.addAll(offerResponse.items);
                    if (controller.waterfall.size() > 0) {
                        controller.waterfallIndex = 0;
                        // If the first offer yields no HTML, the app's default content is used. If
                        // that is also null, prepareWebView is skipped and nothing is reported to
                        // the controller.
                        String htmlContent = InterstitialController.resolveHtmlContent(controller.waterfall.get(0));
                        AppProperties idProvider = ConfigManager.instance.getAppProperties();
                        if (htmlContent == null && idProvider != null) {
                            htmlContent = idProvider.getDefaultContent();
                        }
                        if (htmlContent != null) {
                            controller.prepareWebView(htmlContent);
                        }
                    }
                }
            } else if (this.loader.listener != null) {
                Log.d("ContentLogicLoader", "loadWaterfall | isHasContentToShow() = false. No offers.");
                InterstitialController controller2 = ((InterstitialController.ContentListener) this.loader.listener).controller;
                controller2.markFailed(2);
                controller2.reportEvent(19);
                controller2.markClosed();
            }
        } else if (this.loader.listener != null) {
            InterstitialController controller3 = ((InterstitialController.ContentListener) this.loader.listener).controller;
            controller3.markFailed(1);
            controller3.reportEvent(18);
            controller3.markClosed();
        }
        this.loader.loading = false;
    }
}
