package app.task;

import android.content.Context;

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
        int positionIndexNumber = 0;
        try {
                positionIndexNumber = Integer.parseInt(this.positionIndex);
        } catch (Exception e) {
                int i = HtmlViewWrapper.DEFAULT_INT;
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse positionIndex: "), "h");
        }
        int rewardKeyNumber = 0;
        try {
                rewardKeyNumber = Integer.parseInt(this.rewardKey);
        } catch (Exception e) {
                int i = HtmlViewWrapper.DEFAULT_INT;
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse rewardKey: "), "h");

        }
        int rewardValueNumber = 0;
        try {
                rewardValueNumber = Integer.parseInt(this.rewardValue);
        } catch (Exception e) {
                int i = HtmlViewWrapper.DEFAULT_INT;
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse rewardValue: "), "h");
        }
        EventParams eventParams = new EventParams();
        HtmlViewWrapper bannerPresenter = this.host;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(bannerPresenter.getContext());
        Context context = bannerPresenter.getContext();
        String widgetName = bannerPresenter.widgetType;
        String widgetId = bannerPresenter.styleId;
        String widgetType = this.placement;
        String advertiserId = this.advertiserId;
        String itemId = this.itemId;
        analyticsTracker.getClass();
        try {
                eventParams.putString("ItemID", itemId);
                eventParams.putString("AdvertiserID", advertiserId);
                eventParams.putInt(positionIndexNumber, "ItemIndex");
                eventParams.putInt(rewardKeyNumber, "intField");
                eventParams.putInt(rewardValueNumber, "intField2");
                analyticsTracker.logEvent(context, widgetName, widgetId, 0, eventParams, "Sponsored Content", "Conversion", widgetType);
        } catch (Exception e2) {
                Logger.logError("Error on EventManager logSponsoredConversionEvent " + e2.getMessage());
        }
}
}
