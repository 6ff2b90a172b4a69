/*
 * Runnable that logs one "Sponsored Content" impression for a banner item. It holds the item's
 * position text, label, advertiser and item IDs from construction; when run, it turns the position
 * into an index and sends the event with the wrapper's widget type and style id.
 */
package app.task;

import android.content.Context;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import utils.Logger;

/**
 * Impression task class
 */
public final class ImpressionTask implements Runnable {

    public final HtmlViewWrapper presenter;
    public final String positionIndex;
    public final String  impressionLabel;
    public final String advertiserId;
    public final String itemId;

    public ImpressionTask(HtmlViewWrapper presenter, String positionIndex, String label, String advertiserId,
                          String itemId) {
        this.presenter = presenter;
        this.positionIndex = positionIndex;
        this.impressionLabel = label;
        this.advertiserId = advertiserId;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        // A position that is not an integer, such as null or "abc", is logged and counted as index
        // 0, so the impression is still sent.
        int itemIndex;
        try {
            itemIndex = Integer.parseInt(positionIndex);
        } catch (Exception e) {
            util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse positionIndex: "),
                    "h");
            itemIndex = 0;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(presenter.getContext());
        Context context = presenter.getContext();
        try {
            EventParams eventParams = new EventParams();
            eventParams.putString("ItemID", itemId);
            eventParams.putString("AdvertiserID", advertiserId);
            eventParams.putInt(itemIndex, "ItemIndex");
            tracker.logEvent(context, presenter.widgetType, presenter.styleId, 0, eventParams, "Sponsored Content",
                    "Impression", impressionLabel);
        } catch (Exception e) {
            // Failures while building or sending the event are only logged, never rethrown.
            Logger.logError("Error on EventManager logImpressionEvent " + e.getMessage());
        }
    }
}
