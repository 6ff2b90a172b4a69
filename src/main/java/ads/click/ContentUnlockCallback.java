/*
 * Handles the result of a consent check for one content item. A pass or a skipped check both open
 * the item's external URL through AdClickRouter, using the stored placement, title and position. A
 * failed check only logs an analytics event that carries the item's package name.
 */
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

    public ContentUnlockCallback(Context context, ContentItem contentItem, String placement, String title, int positionIndex) {
        this.context = context;
        this.config = contentItem;
        this.placement = placement;
        this.title = title;
        this.positionIndex = positionIndex;
    }

    @Override
    public final void onConsentResult(boolean passed) {
        if (!passed) {
            // On failure, logs a count of 1 under the Sponsored Content and Incorrect Password
            // labels and opens nothing.
            AnalyticsTracker.getInstance(this.context).logEvent(this.context, this.placement, this.title, 1, null, "Sponsored Content", "Incorrect Password", this.config.packageName);
            return;
        }
        AdClickRouter.openExternalUrl(this.context, this.config, this.placement, this.title, this.positionIndex);
    }

    @Override
    public final void onConsentSkipped() {
        AdClickRouter.openExternalUrl(this.context, this.config, this.placement, this.title, this.positionIndex);
    }
}
