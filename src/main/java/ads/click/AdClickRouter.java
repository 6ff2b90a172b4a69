/*
 * Routes a click on a content item to the action its ad type calls for: a parental-lock consent
 * prompt followed by a type-specific callback, a web player dialog, the browser, an external URL
 * or a Play Store link. handleClick is the entry point. It drops clicks that come too soon after
 * the last one, dispatches on the ad type, then records the time and schedules the caller's
 * completion callback. The static lastLaunchTime and handler are shared by every click, so one
 * click's debounce window and pending callback affect later clicks.
 */
package ads.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.web.PlayerType;
import ads.web.RedirectErrorTask;
import ads.web.WebPlayerDialog;
import analytics.AnalyticsTracker;
import app.task.CompletionCallback;
import content.ContentItem;
import content.AdType;
import parentallock.ParentalLockDialog;

public final class AdClickRouter {

    /**
     * Time in ms of the last click that passed the debounce; it starts at 0, so the first click is
     * not dropped.
     */
    public static long lastLaunchTime;
    /**
     * Created lazily on the main looper and then reused, so removing its callbacks cancels the
     * completion posted by any earlier click.
     */
    public static MainThreadHandler handler;

    /**
     * Asks for parental consent only when the lock is active; otherwise onConsentSkipped runs at
     * once on the calling thread. If the dialog is dismissed without a result, neither listener
     * method is called.
     */
    public static void requestConsentThen(Context context, final ConsentResultListener listener) {
        if (ParentalLockDialog.isParentalLockActive(context)) {
            ParentalLockDialog.showDialog(context, true, 0.5f, 0.5f, new ParentalLockDialog.LockDialogCallback() {
                @Override
                public void onResult(boolean hasConsent) {
                    listener.onConsentResult(hasConsent);
                }

                @Override
                public void onDismissed() {
                }
            });
        } else {
            listener.onConsentSkipped();
        }
    }

    public interface ConsentResultListener {
        void onConsentResult(boolean cleared);

        void onConsentSkipped();
    }

    public static void handleClick(Context context, ContentItem content, String widgetType, String styleId, int rank, boolean isRewardedOffer, CompletionCallback callback) {
        // Debounce: a click 1700 ms or less after the last accepted one returns here with no
        // logging, no action and no completion callback. For example, with the last click at
        // 10,000 ms, a click at 11,700 is dropped and one at 11,701 goes through.
        if (System.currentTimeMillis() - lastLaunchTime <= 1700) {
            return;
        }
        // The position of the ad type in its enum decides how the click is handled.
        switch (content.adType.ordinal()) {
            case 1:
                requestConsentThen(context, new PasswordCheckCallback(context, content, widgetType, styleId, rank));
                break;
            case 2:
                // Only this branch checks the context; with a null context nothing opens, yet the
                // timestamp and callback below still run.
                if (context != null) {
                    requestConsentThen(context, new SponsoredContentCallback(context, content, widgetType, styleId, rank, isRewardedOffer));
                }
                break;
            case 3:
                // Promoted items are logged with their category and subcategory, and others under
                // a fixed label; the URL case and openExternalUrl follow the same pattern with
                // their own labels.
                if (content.isPromoted) {
                    AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
                } else {
                    AnalyticsTracker.getInstance(context).logClick(rank, context, widgetType, styleId, "Online Game", content.packageName);
                }
                WebPlayerDialog dialog = new WebPlayerDialog(context, content, widgetType, styleId, PlayerType.ONLINE_GAME, isRewardedOffer);
                dialog.openDialog();
                break;
            case 4:
                if (content.isPromoted) {
                    AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
                } else {
                    AnalyticsTracker.getInstance(context).logClick(rank, context, widgetType, styleId, "URL", content.packageName);
                }
                openInBrowser(context, content, widgetType, styleId, isRewardedOffer);
                break;
            // Promoted items need consent first and continue through ContentUnlockCallback. Others
            // open straight away, and openExternalUrl logs the click itself.
            case 7:
                if (content.isPromoted) {
                    requestConsentThen(context, new ContentUnlockCallback(context, content, widgetType, styleId, rank));
                    break;
                } else {
                    openExternalUrl(context, content, widgetType, styleId, rank);
                    break;
                }
            case 8:
                new WebPlayerDialog(context, content, widgetType, styleId, PlayerType.HTML_PLAYBACK, isRewardedOffer).openDialog();
                break;
            case 9:
                // Logged as a promoted click whatever isPromoted holds.
                AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
                new WebPlayerDialog(context, content, widgetType, styleId, PlayerType.ROVIO, isRewardedOffer).openDialog();
                break;
        }
        // Reached after every dispatched click, including ordinals with no case above (0, 5, 6 and
        // above 9), which therefore still start a debounce window.
        lastLaunchTime = System.currentTimeMillis();
        if (handler == null) {
            handler = new MainThreadHandler(Looper.getMainLooper());
        }
        // Cancels the completion runnable from any earlier click that has not yet run, so only the
        // latest click's callback fires, 3000 ms after that click.
        handler.removeCallbacksAndMessages(null);
        if (handler == null) {
            handler = new MainThreadHandler(Looper.getMainLooper());
        }
        handler.postDelayed(new EnableFlagRunnable(callback), 3000);
    }

    /**
     * Logs the click, then asks the system to view content.url in a new task. Any exception, such
     * as no app handling the URI, is swallowed, so the click stays logged even if nothing opens.
     */
    public static void openExternalUrl(Context context, ContentItem content, String widgetType, String styleId, int rank) {
        if (content.isPromoted) {
            AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
        } else {
            AnalyticsTracker.getInstance(context).logClick(rank, context, widgetType, styleId, "External Url", content.packageName);
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(content.url));
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openGooglePlay(Context context, ContentItem content, String widgetType, String styleId, int rank) {
        if (content.isPromoted) {
            AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
        } else {
            AnalyticsTracker.getInstance(context).logClick(rank, context, widgetType, styleId, "Google Play App", content.packageName);
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + content.packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openPromotedApp(Context context, ContentItem content, String widgetType, String styleId, int rank, boolean isRewardedOffer) {
        Log.e("DEV", "ACME_LOG  - onPromotedAppItemClick " + content.url);
        if (content.url != null && (content.url.contains("market://") || content.url.contains("start.google.com") || content.url.contains("play.google.com"))) {
            try {
                String uris = "market://details?id=" + content.packageName;
                String[] splitUrls = content.url.split(content.packageName);
                if (splitUrls != null && splitUrls.length > 1) {
                    uris = uris + splitUrls[1];
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(uris));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openInBrowser(context, content, widgetType, styleId, isRewardedOffer);
            } catch (Exception e) {
                util.ExceptionLogger.log(e,
                        new StringBuilder("Error when trying to open google start for promoted app: \n"), "f");
            }
        } else {
            AnalyticsTracker.getInstance(context).logPromotedClick(rank, context, widgetType, styleId, content.category, content.subcategory, content.packageName);
            openInBrowser(context, content, widgetType, styleId, isRewardedOffer);
        }
    }

    /**
     * Shows a WebPlayerDialog for the item. Promoted Play applications switch to the external-link
     * player and lose the rewarded flag. Before the dialog opens, they get a RedirectErrorTask
     * queued 8000 ms ahead on the dialog's handler; clearing that handler first drops any message
     * already queued on it.
     */
    public static void openInBrowser(Context context, ContentItem content, String widgetType, String styleId, boolean isRewardedOffer) {
        boolean isExternal = false;
        PlayerType playerType = PlayerType.WEB_BROWSER;
        if (content != null && content.adType == AdType.PROMOTED_PLAY_APPLICATION) {
            playerType = PlayerType.EXTERNAL_LINK;
            isRewardedOffer = false;
            isExternal = true;
        }
        WebPlayerDialog dialog = new WebPlayerDialog(context, content, widgetType, styleId, playerType, isRewardedOffer);
        if (isExternal) {
            PlayerType playerType2 = dialog.playerType;
            if (playerType2 != null && playerType2 == PlayerType.EXTERNAL_LINK) {
                Handler handler = dialog.uiHandler;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new RedirectErrorTask(dialog), 8000);
            }
        }
        dialog.openDialog();
    }

    public interface ClickListener {
    }

    public interface CompletionListener {
    }

}
