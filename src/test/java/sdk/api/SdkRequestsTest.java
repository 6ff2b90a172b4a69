package sdk.api;

import static com.dorlebex.sdk.api.DorlebexTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.interstitial.InterstitialController;

import adserver.AdServer;

import ads.click.WaterfallLoader;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkRequestsTest {
    private Activity activity;
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        server.takeReceived();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What the start-up sets from the app's values and the SDK-init reply.
        Sdk.init(activity, "52341", "k7Qm2xWv9LpR4tYz", false);
        HttpClient.updateWaterfallDomain("waterfall.adsdk.example");
    }

    @Test
    public void theWaterfallRequestIsSignedAndBringsThePublishersOffers() throws Exception {
        InterstitialController controller = new InterstitialController(activity);
        new WaterfallLoader(new InterstitialController.ContentListener(controller)).loadWaterfall(activity, "interstitial", "52341-i1", "0");
        await(() -> controller.adConfig != null);
        assertEquals(2, controller.waterfall.size());
        assertEquals("kids-puzzle", controller.waterfall.get(0).itemId);
        assertEquals("https://cdn.adsdk.example/creatives/space-race.html", controller.waterfall.get(1).properties.getString("html_url"));
        assertTrue(server.takeReceived().contains("POST waterfall publisher_id=52341 widget_type=interstitial style_id=52341-i1 is_rewarded=0 -> 2 offers"));
    }

    @Test
    public void anEventIsUploadedWithItsSession() throws Exception {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
        tracker.sendSessionData(activity, new JSONObject().put("DeveloperID", "52341").put("SessionID", 3));
        EventParams params = new EventParams();
        params.putString("ItemID", "kids-puzzle");
        tracker.logEvent(activity, "interstitial", "52341-i1", 0, params, "Sponsored Content", "Impression", "com.example.kidspuzzle");
        List<String> received = new ArrayList<>();
        await(() -> {
            received.addAll(server.takeReceived());
            return received.stream().anyMatch(line -> line.contains("[Sponsored Content/Impression/com.example.kidspuzzle]"));
        });
        assertTrue(received.stream().anyMatch(line -> line.contains("\"SessionID\":3") && line.contains("[Sponsored Content/Impression/com.example.kidspuzzle]")));
        List<JSONObject> uploaded = ReflectionHelpers.getField(server, "events"); // what the stand-in kept
        JSONObject event;
        synchronized (server) {
            event = uploaded.stream().filter(e -> "Impression".equals(e.optString("action"))).findFirst().get();
        }
        assertEquals("kids-puzzle", event.getString("ItemID"));
        assertEquals("interstitial", event.getString("widget_type"));
    }

    @Test
    public void theNetworkTypeIsSent() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        List<ContentValues> ready = new ArrayList<>();
        new ParamsThread(Sdk.getInstance(activity), new ContentValues(), activity, false, ready::add).run();
        assertEquals("4G", ready.get(0).getAsString("network_type"));
        assertEquals("52341", ready.get(0).getAsString("publisher_id"));
    }
}
