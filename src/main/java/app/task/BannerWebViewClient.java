/*
 * Handles navigation and load events for the HtmlViewWrapper's banner WebView. Clicked links are
 * consumed. While clicks are blocked or the URL is plain http, nothing opens; otherwise the ad
 * type and settings choose between the store and the advertiser link. Page start and finish become
 * messages 1 and 0 for the wrapper's handler, and load errors go to analytics.
 */
package app.task;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import content.AdType;
import utils.Logger;

/**
 * The WebViewClient of the banner's WebView. It blocks plain http loads, reports load errors
 * and routes clicked links to the store or the advertiser
 */
public final class BannerWebViewClient extends WebViewClient {

    public final HtmlViewWrapper presenter;

    public BannerWebViewClient(HtmlViewWrapper presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true consumes the navigation, so the WebView stays on its page and nothing is
        // opened while blockClick is set.
        if (presenter.blockClick) {
           return true;
       }

       // Plain http links are dropped here, before lastOverloadUrl is recorded.
       if (url.startsWith("http://")) {
            return true;
        }
       // Recorded before routing, so it holds this URL even if opening it fails below.
       presenter.lastOverloadUrl = url;
       Logger.log("DorlebexBannerPresenter | shouldOverrideUrlLoading | url: " + url);
        // ROVIO_ITEM banners fall back to the WebView's default handling instead of the store or
        // advertiser routing.
        if (presenter.bannerData != null && presenter.bannerData.adType != null
                && presenter.bannerData.adType == AdType.ROVIO_ITEM) {
            return super.shouldOverrideUrlLoading(view, url);
       }
       try {

           if (presenter.bannerData != null && presenter.bannerData.adType != null) {

               // the ad type's ordinal picks the target: 2 opens the store, 8 depends on "cpi_play"
               switch (presenter.bannerData.adType.ordinal()) {

                   case 2:
                       presenter.forwardToGooglePlay(url);
                       break;

                   case 8:

                       // The flag is read from element 11 of the settings array. A missing flag,
                       // or any exception from reading it, opens the advertiser link. For example,
                       // a settings array of five entries makes getJSONObject(11) throw.
                       if (presenter.bannerData.settings != null) {
                           try {
                               final JSONArray settings = presenter.bannerData.settings;
                               final boolean isGooglePlayActive
                                                           = settings.getJSONObject(11).optBoolean("cpi_play", false);

                               if (isGooglePlayActive) {
                                   presenter.forwardToGooglePlay(url);
                               }
                               else {
                                   presenter.openAdvertiserLink(url);
                               }
                           } catch (Exception e) {
                               presenter.openAdvertiserLink(url);
                           }
                       }
                       else {
                           presenter.openAdvertiserLink(url);
                       }

                       break;

                   default:
                       presenter.openAdvertiserLink(url);
                       break;
               }

           }
           else {
               // Without banner data or an ad type, the advertiser link is the fallback.
               presenter.openAdvertiserLink(url);
           }
       } catch (Exception e) {
           // A failure while forwarding is only logged, and the click is still reported as
           // handled.
           util.ExceptionLogger.log(e,
                   new StringBuilder("Error when trying to open google start for promoted app: \n"), "h");
       }


        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // An empty response is returned in place of any plain http resource, so the page loads
        // none over http.
        if (url.startsWith("http://")) {
            return new WebResourceResponse(null, null, null);
        }
        else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        presenter.messageHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Message 0 is posted before the size request so the listener learns of the finished page
        // first.
        presenter.messageHandler.sendEmptyMessage(0);

        if (presenter.allowJSResize) {
            Logger.log("DorlebexBannerPresenter | onPageFinished | calling js.resize");

            String params = "document.body.getBoundingClientRect().width, document.body.getBoundingClientRect().height";

            // Yields "javascript:DorlebexAndroid.resize(w, h)", with w and h being the body's
            // rendered width and height, evaluated in the page.
            String resizeFullUrl =  "javascript:" + "DorlebexAndroid" + "." + "resize" + "(" + params + ")";
            presenter.webView.loadUrl(resizeFullUrl);
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("DorlebexBannerPresenter | onReceivedError: " + errorCode + ", description: " + description);

        // Without banner data the event is sent with empty params.
        final EventParams eventParams = new EventParams();
        if (presenter.bannerData != null) {
            eventParams.putString("ItemID", presenter.bannerData.itemId);
            eventParams.putString("AdvertiserID", presenter.bannerData.advertiserId);
        }

        final AnalyticsTracker tracker  = AnalyticsTracker.getInstance(presenter.getContext());
        // The action text joins code and description, so code -6 with "timeout" gives "-6:
        // timeout".
        tracker.logEvent(presenter.getContext(), presenter.widgetType, presenter.styleId, 0, eventParams,
                "WebView Error", String.valueOf(errorCode).concat(": ").concat(description), failingUrl);
    }
}
