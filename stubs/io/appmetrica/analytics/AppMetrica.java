// Stand-in for AppMetrica (io.appmetrica.analytics:analytics), whose service can't be had here:
// activate records the API key; each ad revenue reported after it is logged and kept, for the
// start and the tests to show.
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppMetrica {
    private static final String TAG = "AppMetrica";
    private static String apiKey;
    private static final List<AdRevenue> adRevenues = new ArrayList<>();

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
        adRevenues.add(revenue);
        Log.i(TAG, "ad revenue: " + revenue);
    }

    /** The key of the last activation, or null. */
    public static synchronized String getApiKey() {
        return apiKey;
    }

    /** The ad revenues reported so far, oldest first. */
    public static synchronized List<AdRevenue> getAdRevenues() {
        return new ArrayList<>(adRevenues);
    }
}
