// Stand-in for AppMetrica (io.appmetrica.analytics:analytics), whose service can't be had here:
// activate records the API key; each ad revenue reported after it is logged.
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

public final class AppMetrica {
    private static final String TAG = "AppMetrica";
    private static String apiKey;

    private AppMetrica() {
    }

    public static synchronized void activate(Context context, AppMetricaConfig config) {
        apiKey = config.apiKey;
        Log.i(TAG, "activated with API key " + apiKey);
    }

    public static synchronized void reportAdRevenue(AdRevenue revenue) {
        if (apiKey == null) {
            Log.w(TAG, "not activated, ad revenue dropped: " + revenue);
            return;
        }
        Log.i(TAG, "ad revenue: " + revenue);
    }
}
