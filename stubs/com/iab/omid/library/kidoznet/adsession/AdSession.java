// Stand-in for the IAB Open Measurement SDK (partner build "kidoznet"): one measurement session.
// Without the SDK nothing is measured; the session only keeps its view and whether it runs.
package com.iab.omid.library.kidoznet.adsession;

import android.view.View;

public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private View adView;
    private boolean started;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        started = false;
        adView = null;
    }
}
