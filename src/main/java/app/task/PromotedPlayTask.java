/*
 * Turns a promoted-app click into a ContentItem of type PROMOTED_PLAY_APPLICATION. It hands that
 * item to AdClickRouter.handleClick with the widget type, style id and parsed item index, using
 * the host's in-focus activity as the context.
 */
package app.task;

import android.content.Context;

import ads.click.AdClickRouter;
import content.ContentItem;
import content.AdType;

import java.lang.ref.SoftReference;

public final class PromotedPlayTask implements Runnable {
public final HtmlViewWrapper host;
public final String itemIndex;
public final String appId;
public final String clickUrl;
public final String landingUrl;
public final String widgetType;
public final String styleId;
public PromotedPlayTask(HtmlViewWrapper host, String itemIndex, String appId, String clickUrl, String landingUrl, String widgetType, String styleId) {
        this.host = host;
        this.itemIndex = itemIndex;
        this.appId = appId;
        this.clickUrl = clickUrl;
        this.landingUrl = landingUrl;
        this.widgetType = widgetType;
        this.styleId = styleId;
}



@Override
public final void run() {
        // An unparsable or null itemIndex is logged and left at 0; for example, "3" gives 3 and
        // "x" gives 0.
        int itemIndexNumber = 0;
        try {
                itemIndexNumber = Integer.parseInt(this.itemIndex);
        } catch (Exception e) {
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse item index: "), "h");
        }
        ContentItem contentItem = new ContentItem();
        contentItem.packageName = this.appId;
        contentItem.label = "";
        contentItem.url = this.clickUrl;
        contentItem.adType = AdType.PROMOTED_PLAY_APPLICATION;
        contentItem.landingUrl = this.landingUrl;
        contentItem.isPromoted = true;
        // The soft reference can be null or already cleared; in that case the click is dropped
        // without routing or logging.
        SoftReference<Context> softReference = this.host.inFocusActivityRef;
        if (softReference != null && softReference.get() != null) {
                AdClickRouter.handleClick(this.host.inFocusActivityRef.get(), contentItem, this.widgetType, this.styleId, itemIndexNumber, false, null);
        }
}
}
