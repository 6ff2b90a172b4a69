package ads.web;

import a1.ConfigKeys;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import ads.click.AdClickRouter;

import content.AdType;

import utils.Logger;

import content.ContentItem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Locale;

public final class AdWebViewClient extends WebViewClient
{		
	/**
	 * Decisions read this stored view's fields, not the WebView passed to each callback.
	 */
	public AdWebViewClient(final AdWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.e("", "ACME_LOG  - shouldOverrideUrlLoading " + String.valueOf(url));
		// Case-sensitive and checked before lastOverloadUrl is recorded; true tells the WebView
		// not to load the url.
		if (url.startsWith("http://")) {
			return true;
		}

		webView.lastOverloadUrl = url;
		Logger.log(webView.TAG, "shouldOverrideUrlLoading: url= " + url);
		if (webView.mode == null) {
			view.loadUrl(url);
			return true;
		}
        switch (webView.mode) {
            case ROVIO:
                // This mode leaves the decision to the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            case ONLINE_GAME:
            case WEB_BROWSER:
				// Allowed hosts return false so the WebView loads them; others become an
				// externally opened content item for AdClickRouter, and true stops the in-view
				// load.
				boolean isSafeToLaunchInMiniBrowser = checkIfSafeUrl(url);
				if (!isSafeToLaunchInMiniBrowser) {
					// links that are not allowed here are opened in the external browser
					final ContentItem curContentItem = new ContentItem();
					curContentItem.adType = AdType.EXTERNAL_BROWSER_URL;
					curContentItem.openExternally = true;
					curContentItem.url = url;

					AdClickRouter.handleClick(webView.getContext(), curContentItem, ConfigKeys.nameOf(1), "0", 0,false, null);
				}
				return !isSafeToLaunchInMiniBrowser;
			case EXTERNAL_LINK:
                if (url.contains("market://") || url.contains("start.google.com") || 
                        (url.contains("play.google.com") && webView.appId != null)) {
                    try { 
                        // Without an app id a store link is opened as it is.
                        String storeUrl = webView.appId == null ? url : "market://details?id=" + webView.appId;
                        String[] appendix = webView.appId == null ? null : url.split(webView.appId);
                        
                        if (appendix != null && appendix.length > 1)
                            storeUrl += appendix[1];

                        final Intent openIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        openIntent.setData(Uri.parse(storeUrl));
                        
                        // The listener must be an ExternalLaunchListener and its remove listener a
                        // ContainerRemoveListener; otherwise the cast throws, the catch logs it
                        // and no intent starts.
                        if (webView.externalAppListener != null) {
                            ExternalLaunchListener listener = ((ExternalLaunchListener)webView.externalAppListener);
                            final WebPlayerContainer.OnRemoveViewRequestListener removeViewListener = listener.container.removeViewListener;
                            if (removeViewListener != null) {
                            	((ContainerRemoveListener) removeViewListener).dialog.closeDialog();
                            }
                        }

						// The flag lets startActivity run from a context that is not an Activity.
						openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webView.context.startActivity(openIntent);
                    
                    } catch (Exception e) {
                		util.ExceptionLogger.log(e,
                				new StringBuilder("Error when trying to open google start for promoted app: \n"), webView.TAG);
					}

                } else {
                    view.loadUrl(url);
                }
                
                // Every EXTERNAL_LINK navigation is consumed, whether an intent started, failed,
                // or the url was loaded.
                return true;
            default:
                view.loadUrl(url);
                return true;
        }
    }

	@Override
	public final WebResourceResponse shouldInterceptRequest(
			final WebView view, final String url) {
		// Null mime type, encoding and data give http subresources no content.
		if(url.startsWith("http://")) {
			return new WebResourceResponse(null, null, null);
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.e("", "ACME_LOG  - onPageStarted " + url + "");
	}

	/*
     * Error raised from the WebView client
     *
     * */
	@Override
	public final void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
		// The detail joins code and description, so code 5 with "timeout" gives "5: timeout".
		final EventParams params = new EventParams();

		if (webView.contentItem != null) {
			params.putString("ItemID", webView.contentItem.itemId);
			params.putString("AdvertiserID", webView.contentItem.advertiserId);

		}
		AnalyticsTracker.getInstance(webView.getContext()).logEvent(webView.getContext(),  "0", "", 0,
				params, "WebView Error", String.valueOf(errorCode).concat(": ").concat(description),failingUrl);
	}

	/*
	 * MiniBrower check allowed
	 * */
	private boolean checkIfSafeUrl(String url) {
		boolean isSafe = false;
		{
			final String normalizedUrl = AdWebView.normalizeUrl(url);
			String fixedUrlString = null;
			if (normalizedUrl != null) {
				fixedUrlString = normalizedUrl.toLowerCase(Locale.US);
			}
			Logger.log(webView.TAG, "checkIfSafeUrl: fixedUrlString = " + fixedUrlString);
			// The link's host must be an allowed entry's host or one of its subdomains.
			final String linkHost = Uri.parse(url).getHost();
			ArrayList<String> allowedURLs = webView.allowedUrls;
			if (allowedURLs != null) {
				for (int i = 0; i < allowedURLs.size(); i++) {
					String urlAlloweds = allowedURLs.get(i);
					String allowedUrl = AdWebView.normalizeUrl(urlAlloweds);
					Logger.log(webView.TAG, "checkIfSafeUrl: originalUrl = " + allowedUrl);
					String originalUrlStripped = null;
					if (allowedUrl != null)
						originalUrlStripped = allowedUrl.toLowerCase(Locale.US);

					String allowedHost = originalUrlStripped == null ? null : Uri.parse("https://" + originalUrlStripped).getHost();
					if (linkHost != null && allowedHost != null && !allowedHost.isEmpty()
							&& (linkHost.toLowerCase(Locale.US).equals(allowedHost) || linkHost.toLowerCase(Locale.US).endsWith("." + allowedHost))) {
						Logger.log(webView.TAG, "********************************");
						Logger.log(webView.TAG, "checkIfSafeUrl: found a match:fixedUrlString = " + fixedUrlString);
						Logger.log(webView.TAG, "checkIfSafeUrl: found a match:originalUrl = " + allowedUrl);
						Logger.log(webView.TAG, "********************************");
						isSafe = true;
						break;
					}
				}
			} else {

				isSafe = false;
				Logger.log(webView.TAG, "Web Player  Not allowed link!");
			}
		}

		// The first match ends the loop; with no match the result stays false.
		return isSafe;
	}

    
	/** Fields */
	private final AdWebView webView; 

 }
