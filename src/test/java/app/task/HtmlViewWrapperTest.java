package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.click.AdClickRouter;
import parentallock.ParentalLockDialog;
import content.AdType;
import content.ContentItem;
import tracking.TrackerSingleton;

@RunWith(RobolectricTestRunner.class)
public class HtmlViewWrapperTest {
    private Activity activity;
    private HtmlViewWrapper page;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new HtmlViewWrapper(activity, false);
        page.setInFocusActivityContext(activity);
        page.setWidgetType("interstitial");
        page.loadContent("https://ads.example/creative.html");
        page.setHtmlWebViewListener(new PresenterListener() {
            @Override
            public void onAdShown() {
                calls.add("shown");
            }

            @Override
            public void onVastLoaded(org.json.JSONObject vastProps, boolean vastAssigned) {
                calls.add("ready " + vastAssigned + " " + vastProps);
            }

            @Override
            public void onStop() {
                calls.add("rewarded");
            }

            @Override
            public void onDestroy() {
                calls.add("closed");
            }
        });
        AdClickRouter.lastLaunchTime = 0;
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageBridgeCallsReachTheListenerAndAnswerThePage() {
        page.notifyIsAdReady(true, "{\"a\":1}");
        page.onRewardedVideoStarted();
        page.onRewarded();
        page.onInvokeCloseClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready true {\"a\":1}", "shown", "rewarded", "closed"), calls);

        page.getParentalLockStatus("lockStatus");
        assertEquals("javascript:lockStatus('true');", lastScript());

        page.onStoreLocalParameter("best", "42", "APP");
        shadowOf(Looper.getMainLooper()).idle();
        page.getLocalParameter("best", "gotValue");
        assertEquals("javascript:gotValue(\"best\",\"42\"  );", lastScript());
        page.getLocalParameter("unknown", null);
        assertEquals("javascript:dorlebexReturnedValue(\"unknown\",\"null\"  );", lastScript());

        page.toggleLoadingState("true");
        page.onInvokeAboutClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.loadingView.animation.isRunning);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page.simulateClick("[[\"adType\",\"url\"],[7,\"https://offer.example/\"]]", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://offer.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRepeatedUrlLoadsAgainInsteadOfShowingTheUrlAsText() {
        page.loadContent("https://ads.example/creative.html");
        assertEquals("https://ads.example/creative.html", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(shadowOf(page.webView).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aLinkTapBeforeTheAdActivityOpensTheLinkAndRecordsTheStoreConversion() {
        Application app = RuntimeEnvironment.getApplication();
        TrackerSingleton.instance = null; // it keeps the application of the test that made it
        HtmlViewWrapper hidden = new HtmlViewWrapper(activity, false);
        String link = "https://play.google.com/store/apps/details?id=com.example.app";
        assertTrue(shadowOf(hidden.webView).getWebViewClient().shouldOverrideUrlLoading(hidden.webView, link));
        ParentalLockDialog gate = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        gate.input.setText(String.valueOf(gate.answer));
        gate.okButton.performClick();
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());

        hidden.onGetAdvertiserId("adv-1");
        String events = app.getSharedPreferences("DorlebexConversions", Context.MODE_PRIVATE).getString("events", "");
        assertTrue(events, events.contains("com.example.app") && events.contains("adv-1"));
        TrackerSingleton.instance = null;
    }

    @Test
    public void aStoreLinkTapOnACpiPlayPageOpensTheStoreAfterTheGate() throws Exception {
        ContentItem item = new ContentItem();
        item.adType = AdType.HTML;
        item.data = "https://ads.example/creative.html";
        item.settings = new JSONArray("[{},{},{},{},{},{},{},{},{},{},{},{\"cpi_play\":true}]");
        page.setData(item);
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://play.google.com/store/apps/details?id=com.example.app&referrer=r1");
        ParentalLockDialog gate = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        gate.input.setText(String.valueOf(gate.answer));
        gate.okButton.performClick();
        assertEquals("market://details?id=com.example.app&referrer=r1", shadowOf(activity).getNextStartedActivity().getDataString());
        TrackerSingleton.instance = null;
    }

    @Test
    public void adPagesGetNoMixedContent() {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void anOrientationRequestIsDroppedWhenTheActivityIsGoneBeforeItRuns() {
        page.setDeviceOrientation(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, activity.getRequestedOrientation());
        page.setDeviceOrientation(1);
        page.inFocusActivityRef.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, activity.getRequestedOrientation());
    }

    @Test
    public void thePageResizesTheViewOnlyWhenJsResizeIsAllowed() {
        page.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        page.resize(320, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, page.getLayoutParams().width);
        page.setAllowJSResize(true);
        page.resize(320, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(320, page.getLayoutParams().width);
    }
}
