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
public final String adLink;
public final String extraData;
public PromotedPlayTask(HtmlViewWrapper host, String itemIndex, String appId, String clickUrl, String landingUrl, String adLink, String extraData) {
        this.host = host;
        this.itemIndex = itemIndex;
        this.appId = appId;
        this.clickUrl = clickUrl;
        this.landingUrl = landingUrl;
        this.adLink = adLink;
        this.extraData = extraData;
}



@Override
public final void run() {
        int itemIndexNumber = 0;
        try {
                itemIndexNumber = Integer.parseInt(this.itemIndex);
        } catch (Exception e) {
                int i = HtmlViewWrapper.DEFAULT_INT;
                util.ExceptionLogger.log(e, new StringBuilder("Error when trying to parse item index: "), "h");
        }
        ContentItem contentItem = new ContentItem();
        contentItem.packageName = this.appId;
        contentItem.label = "";
        contentItem.url = this.clickUrl;
        contentItem.adType = AdType.PROMOTED_PLAY_APPLICATION;
        contentItem.landingUrl = this.landingUrl;
        contentItem.isPromoted = true;
        HtmlViewWrapper bannerPresenter = this.host;
        bannerPresenter.getClass();
        SoftReference<Context> softReference = bannerPresenter.inFocusActivityRef;
        if (softReference != null && softReference.get() != null) {
                AdClickRouter.handleClick(bannerPresenter.inFocusActivityRef.get(), contentItem, this.adLink, this.extraData, itemIndexNumber, false, null);
        }
}
}
