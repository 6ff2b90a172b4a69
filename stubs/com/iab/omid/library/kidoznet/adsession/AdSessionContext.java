// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): the measured HTML ad.
package com.iab.omid.library.kidoznet.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
    private final Partner partner;
    private final WebView webView;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        return new AdSessionContext(partner, webView, contentUrl, customReferenceData);
    }
}
