/*
 * Reports a sponsored-content conversion. run parses three numeric strings, packs them with the
 * item and advertiser ids into EventParams, and logs one event through the AnalyticsTracker
 * singleton for the host's context, widget type and style id. Parse and logging failures are
 * logged rather than thrown.
 */
package app.task;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import utils.Logger;

public final class SponsoredConversionTask implements Runnable {
public final String positionIndex;
public final String rewardKey;
public final String rewardValue;
public final HtmlViewWrapper host;
public final String placement;
public final String advertiserId;
public final String itemId;



public SponsoredConversionTask(HtmlViewWrapper host, String positionIndex, String rewardKey, String rewardValue, String placement, String advertiserId, String itemId) {
        this.host = host;
        this.positionIndex = positionIndex;
        this.rewardKey = rewardKey;
        this.rewardValue = rewardValue;
        this.placement = placement;
        this.advertiserId = advertiserId;
        this.itemId = itemId;
}



@Override
public final void run() {
        // Each string is parsed on its own and stays 0 on failure, so "2", "x" and "50" give 2, 0
        // and 50, and the event is still sent.
        int positionIndexNumber = 0;
        try {
                positionIndexNumber = Integer.parseInt(this.positionIndex);
        } catch (Exception e) {
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse positionIndex: "), "h");
        }
        int rewardKeyNumber = 0;
        try {
                rewardKeyNumber = Integer.parseInt(this.rewardKey);
        } catch (Exception e) {
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse rewardKey: "), "h");

        }
        int rewardValueNumber = 0;
        try {
                rewardValueNumber = Integer.parseInt(this.rewardValue);
        } catch (Exception e) {
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse rewardValue: "), "h");
        }
        EventParams eventParams = new EventParams();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(host.getContext());
        try {
                eventParams.putString("ItemID", itemId);
                eventParams.putString("AdvertiserID", advertiserId);
                // putInt takes the value first and the key second, the reverse of putString;
                // rewardKey and rewardValue go under intField and intField2.
                eventParams.putInt(positionIndexNumber, "ItemIndex");
                eventParams.putInt(rewardKeyNumber, "intField");
                eventParams.putInt(rewardValueNumber, "intField2");
                // Passes a 0 and the fixed strings "Sponsored Content" and "Conversion" together
                // with the placement.
                analyticsTracker.logEvent(host.getContext(), host.widgetType, host.styleId, 0, eventParams, "Sponsored Content", "Conversion", placement);
        } catch (Exception e2) {
                Logger.logError("Error on EventManager logSponsoredConversionEvent " + e2.getMessage());
        }
}
}
