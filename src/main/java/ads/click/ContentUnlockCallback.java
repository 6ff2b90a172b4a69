package ads.click;

import android.content.Context;

import analytics.AnalyticsTracker;
import content.ContentItem;

public final class ContentUnlockCallback implements AdClickRouter.ConsentResultListener {
    public final Context context;
    public final ContentItem config;
    public final String placement;
    public final String title;
    public final int positionIndex;

    public ContentUnlockCallback(Context context, ContentItem contentItem, String str, String str2, int i) {
        this.context = context;
        this.config = contentItem;
        this.placement = str;
        this.title = str2;
        this.positionIndex = i;
    }

    @Override
    public final void onConsentResult(boolean z) {
        ContentItem contentItem = this.config;
        Context context = this.context;
        if (!z) {
            AnalyticsTracker.getInstance(context).logEvent(this.context, this.placement, this.title, 1, null, "Sponsored Content", "Incorrect Password", contentItem.packageName);
            return;
        }
        String str = this.title;
        int i = this.positionIndex;
        AdClickRouter.openExternalUrl(context, contentItem, this.placement, str, i);
    }

    @Override
    public final void onConsentSkipped() {
        AdClickRouter.openExternalUrl(this.context, this.config, this.placement, this.title, this.positionIndex);
    }
}
