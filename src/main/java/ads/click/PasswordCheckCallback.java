package ads.click;

import android.content.Context;

import analytics.AnalyticsTracker;
import content.ContentItem;

public final class PasswordCheckCallback implements AdClickRouter.ConsentResultListener {
    public final Context context;
    public final ContentItem config;
    public final String placement;
    public final String widgetName;
    public final int positionIndex;

    public PasswordCheckCallback(Context context, ContentItem contentItem, String str, String str2, int i) {
        this.context = context;
        this.config = contentItem;
        this.placement = str;
        this.widgetName = str2;
        this.positionIndex = i;
    }

    @Override
    public final void onConsentResult(boolean z) {
        ContentItem contentItem = this.config;
        Context context = this.context;
        if (!z) {
            AnalyticsTracker.getInstance(context).logEvent(this.context, this.placement, this.widgetName, 1, null, "SDK", "Incorrect Password", contentItem.packageName);
            return;
        }
        int i = this.positionIndex;
        AdClickRouter.openGooglePlay(context, contentItem, this.placement, this.widgetName, i);
    }

    @Override
    public final void onConsentSkipped() {
        String str = this.widgetName;
        int i = this.positionIndex;
        AdClickRouter.openGooglePlay(this.context, this.config, this.placement, str, i);
    }
}
