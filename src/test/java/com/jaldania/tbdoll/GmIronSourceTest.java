package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.yoyogames.runner.RunnerJNILib;

import io.appmetrica.analytics.AppMetrica;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GmIronSourceTest {
    private static final String KEY = "ironsource-app-key";

    private ActivityController<RunnerActivity> controller;
    private gm_iron_source ads;

    @Before
    public void startRunner() {
        // The ad SDK stand-in is static, as the SDK is: start each test from a fresh one.
        ReflectionHelpers.setStaticField(IronSource.class, "appKey", null);
        ReflectionHelpers.setStaticField(IronSource.class, "consent", null);
        ReflectionHelpers.setStaticField(IronSource.class, "interstitialReady", false);
        ReflectionHelpers.setStaticField(IronSource.class, "impressionListeners", new ArrayList<>());
        metaData().clear();
        RunnerActivity.extensions.clear();
        RunnerJNILib.takeEvents();
        controller = Robolectric.buildActivity(RunnerActivity.class).setup();
        RunnerJNILib.ms_context = controller.get().getApplicationContext();
        ads = new gm_iron_source();
        ads.Init();
        RunnerActivity.extensions.add(ads);
    }

    /** Runs the main looper until the condition holds: parts of the work run on other threads. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static List<String> events() {
        shadowOf(Looper.getMainLooper()).idle();
        return RunnerJNILib.takeEvents();
    }

    private static String ev(String type, String action, int sta) {
        return "70 {id=iron_source, type=" + type + ", action=" + action + ", sta=" + sta + ".0}";
    }

    private void initialize(double adult) throws InterruptedException {
        ads.ironsource_init(KEY, adult);
        until(() -> ads.initialized);
        events();
    }

    private static AlertDialog answerConsent(AlertDialog previous, int button) throws InterruptedException {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(button).performClick();
        return form;
    }

    /** Taps the full-screen ad showing: child 0 is the ad, child 1 its Close button. */
    private static void tapAd(int child) {
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(child).performClick();
    }

    /** What the app set with IronSource.setMetaData. */
    private static Map<String, String> metaData() {
        return ReflectionHelpers.getStaticField(IronSource.class, "metaData");
    }

    /** The messages the analytics stand-in of this tag logged, oldest first. */
    private static List<String> logged(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    private View banner() {
        return ads.relativeBanner.getChildAt(0);
    }

    @Test
    public void childModeInitializesAdsAtOnce() throws InterruptedException {
        ads.ironsource_init(KEY, 0);
        until(() -> ads.initialized);
        assertEquals("true", metaData().get("is_child_directed"));
        assertEquals("tbdoll-appmetrica-key", ReflectionHelpers.getStaticField(AppMetrica.class, "apiKey"));
        assertEquals(Arrays.asList(ev("reward", "load", 1)), events());
    }

    @Test
    public void adultModeAsksForConsentThenInitializes() throws InterruptedException {
        ads.ironsource_init(KEY, 1);
        answerConsent(null, AlertDialog.BUTTON_POSITIVE);
        until(() -> ads.initialized);
        assertEquals("false", metaData().get("is_child_directed"));
        assertTrue(ads.is_es_user);
        assertEquals(Boolean.TRUE, ReflectionHelpers.getStaticField(IronSource.class, "consent"));
    }

    @Test
    public void resetConsentAsksAgainWithoutASecondInit() throws InterruptedException {
        ads.ironsource_init(KEY, 1);
        AlertDialog first = answerConsent(null, AlertDialog.BUTTON_POSITIVE);
        until(() -> ads.initialized);
        assertTrue(ads.read_consent());
        ads.reset_consent();
        // The check now runs on the timer thread; the consent stand-in answers on the main thread,
        // where the form must be shown.
        answerConsent(first, AlertDialog.BUTTON_NEGATIVE);
        until(() -> !ads.resetConsent);
        assertFalse(ads.read_consent());
        assertEquals(Boolean.FALSE, ReflectionHelpers.getStaticField(IronSource.class, "consent"));
    }

    @Test
    public void bannerIsAddedShownMovedHiddenAndDeleted() throws InterruptedException {
        initialize(0);
        ads.add_banner();
        assertEquals(Arrays.asList(ev("banner", "load", 1)), events());
        assertEquals(1, ads.banner_exist(), 0);
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(0, ads.banner_onDisplay(), 0);
        ads.set_banner_vis(1);
        ads.set_banner_pos(1, 5);
        events();
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, ads.get_banner_vis(), 0);
        assertEquals(1, ads.banner_onDisplay(), 0);
        int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        float density = controller.get().getResources().getDisplayMetrics().density;
        assertEquals(320 * density, ads.get_banner_width(), 0);
        assertEquals(50 * density, ads.get_banner_height(), 0);
        banner().performClick();
        assertEquals(Arrays.asList(ev("banner", "click", 1)), events());
        ads.set_banner_vis(0);
        events();
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(0, ads.get_banner_vis(), 0);
        ads.delete_banner();
        events();
        assertEquals(0, ads.banner_exist(), 0);
        assertEquals(0, ads.relativeBanner.getChildCount());
    }

    @Test
    public void bannerReloadKeepsItShown() throws InterruptedException {
        initialize(0);
        ads.add_banner();
        events();
        ads.set_banner_vis(1);
        events();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(ev("banner", "load", 1)), events());
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, ads.get_banner_vis(), 0);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws InterruptedException {
        initialize(0);
        ads.load_inter();
        assertEquals(Arrays.asList(ev("inter", "load", 1)), events());
        ads.show_inter("");
        assertEquals(Arrays.asList(ev("inter", "show", 1)), events());
        assertTrue(controller.get().hide_view);
        tapAd(0);
        assertEquals(Arrays.asList(ev("inter", "click", 1)), events());
        tapAd(1);
        assertEquals(Arrays.asList(ev("inter", "close", 1)), events());
    }

    @Test
    public void rewardedAdRewardsAndCloses() throws InterruptedException {
        initialize(0);
        assertEquals(1, ads.reward_check(), 0);
        ads.reward_show("Extra_Life");
        assertEquals(Arrays.asList(ev("reward", "show", 1), ev("reward", "load", 0)), events());
        assertEquals(0, ads.reward_check(), 0);
        tapAd(1);
        assertEquals(Arrays.asList(ev("reward", "congrat", 1), ev("reward", "close", 1), ev("reward", "load", 1)),
                events());
    }

    @Test
    public void showsFailBeforeInitBeforeLoadAndForUnknownPlacements() throws InterruptedException {
        ads.show_inter("");
        ads.reward_show("");
        assertEquals(0, ads.reward_check(), 0);
        assertEquals(Arrays.asList(), events());
        assertEquals(null, ShadowDialog.getLatestDialog());
        initialize(0);
        ads.show_inter("");
        assertEquals(Arrays.asList(ev("inter", "show", 0)), events());
        ads.reward_show("No_Such_Placement");
        assertEquals(Arrays.asList(ev("reward", "show", 0)), events());
    }

    @Test
    public void eachShownAdReportsItsImpressionToBothAnalytics() throws InterruptedException {
        initialize(0);
        ads.add_banner();
        ads.load_inter();
        events();
        ads.show_inter("");
        events();
        ads.reward_show("");
        events();
        List<String> events = logged("FA", "Logging event: ");
        assertEquals(3, events.size());
        for (String event : events) {
            assertTrue(event.startsWith("origin=app, name=ad_impression, params=Bundle[{"));
        }
        assertTrue(events.get(0).contains("ad_format=banner,"));
        assertTrue(events.get(1).contains("ad_format=interstitial,"));
        assertEquals("origin=app, name=ad_impression, params=Bundle[{ad_unit_name=Placeholder Rewarded Video, value=0.012,"
                + " ad_format=rewarded_video, currency=USD, ad_source=placeholder, ad_platform=ironSource}]", events.get(2));
        List<String> revenues = logged("AppMetrica", "ad revenue: ");
        assertEquals(3, revenues.size());
        String[] revenue = revenues.get(2).split(" ", 2);
        assertEquals(0.012, new BigDecimal(revenue[0]).doubleValue(), 0);
        assertTrue(revenue[1].startsWith("USD from placeholder, ad unit rewarded_video (Placeholder Rewarded Video),"));
        assertTrue(revenue[1].contains(", precision ESTIMATED,"));
    }

    @Test
    public void badBoardKeepsAdsOff() throws InterruptedException {
        ShadowBuild.setDevice("GT10K3IPS");
        ads.ironsource_init(KEY, 0);
        Thread.sleep(100);
        ads.add_banner();
        assertEquals(Arrays.asList(), events());
        assertEquals("", ads.key);
        assertFalse(ads.initialized);
        assertEquals(0, ads.banner_exist(), 0);
    }

    @Test
    public void pauseHoldsBannerReloadsUntilResume() throws InterruptedException {
        initialize(0);
        ads.add_banner();
        events();
        controller.pause();
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(), events());
        controller.resume();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(ev("banner", "load", 1)), events());
    }
}
