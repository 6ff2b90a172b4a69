/*
 * Handles a consent check before sending a user to Google Play. Passing or skipping the check
 * calls AdClickRouter.openGooglePlay with the stored placement, widget name and position. A failed
 * check opens nothing.
 */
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

    public PasswordCheckCallback(Context context, ContentItem contentItem, String placement, String widgetName, int positionIndex) {
        this.context = context;
        this.config = contentItem;
        this.placement = placement;
        this.widgetName = widgetName;
        this.positionIndex = positionIndex;
    }

    @Override
    public final void onConsentResult(boolean passed) {
        if (!passed) {
            // On failure, logs one Incorrect Password event under the SDK label, along with the
            // widget name and the item's package name.
            AnalyticsTracker.getInstance(this.context).logEvent(this.context, this.placement, this.widgetName, 1, null, "SDK", "Incorrect Password", this.config.packageName);
            return;
        }
        AdClickRouter.openGooglePlay(this.context, this.config, this.placement, this.widgetName, this.positionIndex);
    }

    @Override
    public final void onConsentSkipped() {
        AdClickRouter.openGooglePlay(this.context, this.config, this.placement, this.widgetName, this.positionIndex);
    }
}
