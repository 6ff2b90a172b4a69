package ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.click.AdSlot;
import ads.click.WaterfallCallback;
import app.task.AdViewHolder;
import com.dorlebex.sdk.api.ui_views.interstitial.DorlebexAdActivity;
import config.ConfigManager;
import content.ContentItem;
import content.OfferResponse;
import eventbus.EventBus;
import eventbus.EventHandler;
import noop.NoOpOmSession;
import events.WidgetEvent;
import sdk.AdTypes.AdType;
import sdk.api.Response;

@RunWith(RobolectricTestRunner.class)
public class InterstitialControllerTest {
    private Activity activity;
    private InterstitialController controller;
    private final List<Object> events = new ArrayList<>();

    @EventHandler
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new InterstitialController(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(controller);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int lastSlot() {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i) instanceof AdSlot && controller.placement.config.uniquePlacementId.equals(((AdSlot) events.get(i)).name)) {
                return ((AdSlot) events.get(i)).slotType;
            }
        }
        return -1;
    }

    private void reply(ContentItem... items) {
        OfferResponse offers = new OfferResponse();
        for (ContentItem item : items) {
            offers.items.add(item);
        }
        Response<Object> response = new Response<>();
        response.data = offers;
        new WaterfallCallback(controller.loader, "interstitial", null, activity).onResponse(response);
        idle(0);
    }

    static ContentItem offer(String htmlUrl) throws Exception {
        ContentItem item = new ContentItem();
        item.properties = new JSONObject().put("html_url", htmlUrl);
        item.payload = new JSONObject().put("offer", 1);
        return item;
    }

    private void loadReadyAd() throws Exception {
        reply(offer("https://ads.example/one.html"), offer("https://ads.example/two.html"));
        controller.webView.notifyIsAdReady(true, "{\"interstitial_lock\":true}");
        idle(0);
    }

    @Test
    public void offersLoadTheFirstCreativeAndThePagesReadyMakesTheAdLoaded() throws Exception {
        reply(offer("https://ads.example/one.html"), offer("https://ads.example/two.html"));
        assertSame(controller.webView, AdViewHolder.primary);
        assertEquals("https://ads.example/one.html", shadowOf(controller.webView.webView).getLastLoadedUrl());

        shadowOf(controller.webView.webView).getWebViewClient().onPageFinished(controller.webView.webView, "https://ads.example/one.html");
        idle(0);
        assertTrue(controller.omSession instanceof NoOpOmSession);
        controller.webView.notifyIsAdReady(false, null);
        idle(0);
        assertEquals("https://ads.example/one.html", shadowOf(controller.webView.webView).getLastLoadedUrl());
        idle(1000);
        assertEquals("https://ads.example/two.html", shadowOf(controller.webView.webView).getLastLoadedUrl());
        controller.webView.notifyIsAdReady(true, "{}");
        idle(0);
        assertTrue(controller.isLoaded());
        assertEquals(17, lastSlot());
        assertEquals("interstitial", controller.webView.widgetType);

        controller.webView.onRewarded();
        idle(0);
        assertEquals("javascript:loadContent(\"{}\",\"{\\\"offer\\\":1}\");", shadowOf(controller.webView.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void noOffersAndFailedLoadsBackOffAndReportAgain() {
        reply();
        assertEquals(19, lastSlot());
        assertEquals(1, controller.state);
        events.clear();
        controller.load(AdType.INTERSTITIAL);
        assertFalse(controller.loader.loading);
        idle(500);
        assertEquals(19, lastSlot());

        new WaterfallCallback(controller.loader, "interstitial", null, activity).onError();
        assertEquals(18, lastSlot());
        assertEquals(2, controller.tryCount);
        controller.lastBlockTime -= 2;
        assertTrue(controller.isBlockingWaterfall());
        controller.lastBlockTime -= 3;
        assertFalse(controller.isBlockingWaterfall());
    }

    @Test
    public void showOpensTheAdActivityWhichShowsTheAdUntilThePageCloses() throws Exception {
        loadReadyAd();
        controller.showIfLoaded();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DorlebexAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("disableBack", false));
        assertEquals(15, lastSlot());
        assertEquals(4, controller.state);

        DorlebexAdActivity adActivity = Robolectric.buildActivity(DorlebexAdActivity.class, intent).setup().get();
        assertSame(controller.webView, ((ViewGroup) adActivity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(adActivity, controller.webView.inFocusActivityRef.get());
        adActivity.onBackPressed();
        idle(0);
        assertFalse(adActivity.isFinishing());

        controller.webView.onInvokeCloseClick();
        idle(0);
        assertTrue(adActivity.isFinishing());
        assertEquals(1, controller.state);
        assertTrue(events.stream().anyMatch(e -> e instanceof WidgetEvent && ((WidgetEvent) e).type == 11));
    }

    @Test
    public void theSdkReadySlotOnTheOneBusLoadsTheStyleId() throws Exception {
        ConfigManager.instance.propertiesHolder.properties.put("a", new JSONObject().put("style_id", "42"));
        EventBus.getDefault().post(new AdSlot(2));
        assertEquals("42", controller.styleId);
        ConfigManager.instance.propertiesHolder.properties.remove("a");
    }

    @Test
    public void aControllerLeavesTheBusWhenItsActivityIsDestroyed() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        InterstitialController ad = new InterstitialController(host.get());
        assertTrue(EventBus.getDefault().isRegistered(ad));
        host.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(ad));
        assertTrue(EventBus.getDefault().isRegistered(controller));
    }
}
