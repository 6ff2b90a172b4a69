/*
 * Runnable that reports a failed redirect and then closes the dialog. When the dialog's container
 * and its web view exist, it logs a "WebView Error" analytics event carrying the item and
 * advertiser IDs (if a content item is set) and the web view's last overload URL. Any failure
 * while logging is swallowed, so closeDialog still runs on every pass.
 */
package ads.web;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import content.ContentItem;

public final class RedirectErrorTask implements Runnable {
    public final WebPlayerDialog dialog;

    public RedirectErrorTask(WebPlayerDialog dialogArg) {
        dialog = dialogArg;
    }

    @Override
    public final void run() {
        WebPlayerDialog dialog = this.dialog;
        try {
            WebPlayerContainer container = dialog.webContainer;
            // The web view is read again inside the log call, so this check keeps that call from
            // failing on a missing container or web view.
            if (container != null && container.getDorlebexWebView() != null) {
                EventParams analyticsEventParams = new EventParams();
                ContentItem contentItem = dialog.contentItem;
                if (contentItem != null) {
                    analyticsEventParams.putString("ItemID", contentItem.itemId);
                    analyticsEventParams.putString("AdvertiserID", dialog.contentItem.advertiserId);
                }

                AnalyticsTracker.getInstance(dialog.getContext()).logEvent(dialog.getContext(), dialog.widgetType, dialog.styleId, 0, analyticsEventParams, "WebView Error", "Error opening google start redirect", dialog.webContainer.getDorlebexWebView().getLastOverloadUrl());
            }
        } catch (Exception exception) {
            // the dialog is closed below regardless
        }

        dialog.closeDialog();
    }
}
