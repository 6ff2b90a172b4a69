package ads.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.web.AdWebView;
import ads.web.WebPlayerDialog;
import app.task.HtmlViewWrapper;
import app.task.PromotedPlayTask;
import app.task.ResponseParseTask;
import content.AdType;
import content.ContentItem;
import parentallock.ParentalLockDialog;

@RunWith(RobolectricTestRunner.class)
public class AdClickRouterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickRouter.lastLaunchTime = 0;
    }

    static void answerGate(boolean right) {
        ParentalLockDialog gate = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        gate.input.setText(String.valueOf(right ? gate.answer : gate.answer + 1));
        gate.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void storeClickPassesTheGateOnlyWithTheRightAnswer() {
        ContentItem item = new ContentItem();
        item.adType = AdType.GOOGLE_PLAY_APPLICATION;
        item.packageName = "com.example.game";
        AdClickRouter.handleClick(activity, item, "w", "s", 0, false, null);
        answerGate(false);
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdClickRouter.lastLaunchTime = 0;
        AdClickRouter.handleClick(activity, item, "w", "s", 0, false, null);
        answerGate(true);
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void webOfferOpensThePlayerThatKeepsForeignUrlsOutAndClosesOnExit() throws Exception {
        ContentItem item = new ContentItem();
        item.adType = AdType.WEBSITE;
        item.url = "https://games.example/play";
        item.extras = new JSONObject().put("allowed_domains", new JSONArray().put("cdn.example"));
        AdClickRouter.handleClick(activity, item, "w", "s", 0, false, null);
        idle(0);
        WebPlayerDialog player = (WebPlayerDialog) ShadowDialog.getLatestDialog();
        AdWebView web = player.webContainer.webView;
        assertTrue(player.isShowing());
        assertEquals("https://games.example/play", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://cdn.example/level2"));
        AdClickRouter.lastLaunchTime = 0; // the link is tapped later than the 1700 ms click gate
        assertTrue(client.shouldOverrideUrlLoading(web, "https://foreign.example/"));
        assertEquals("https://foreign.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        player.topBar.exitIcon.performClick();
        idle(500);
        assertFalse(player.isShowing());
    }

    @Test
    public void promotedPageClickIsRecordedOpensItsLinkAndTheStoreRedirectClosesThePlayer() {
        HtmlViewWrapper page = new HtmlViewWrapper(activity, false);
        page.setInFocusActivityContext(activity);
        new PromotedPlayTask(page, "0", "com.example.promo", "https://track.example/c?id=1", "https://landing.example/", "w", "s").run();
        answerGate(true);
        assertTrue(activity.getSharedPreferences("DorlebexConversions", 0).getString("events", "").contains("com.example.promo"));
        WebPlayerDialog player = (WebPlayerDialog) ShadowDialog.getLatestDialog();
        AdWebView web = player.webContainer.webView;
        assertEquals("https://track.example/c?id=1", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=com.example.promo&ref=ad");
        assertFalse(player.isShowing());
        assertEquals("market://details?id=com.example.promo&ref=ad", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageClickGuardIsReArmedAfterTheClick() {
        HtmlViewWrapper page = new HtmlViewWrapper(activity, false);
        page.setInFocusActivityContext(activity);
        new ResponseParseTask(page, "[[\"adType\",\"url\"],[7,\"https://site.example/\"]]", 0).run();
        assertFalse(page.closeEnabled);
        idle(3000);
        assertTrue(page.closeEnabled);
    }
}
