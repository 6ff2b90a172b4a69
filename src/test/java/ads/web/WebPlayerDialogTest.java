package ads.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import content.ContentItem;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WebPlayerDialog open(ContentItem item, PlayerType type) {
        WebPlayerDialog player = new WebPlayerDialog(activity, item, "w", "s", type, false);
        player.openDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void pageHearsWhenThePlayerGainsAndLosesFocus() {
        ContentItem item = new ContentItem();
        item.url = "https://games.example/play";
        AdWebView web = open(item, PlayerType.ONLINE_GAME).webContainer.webView;
        assertEquals("javascript:focus()", shadowOf(web).getLastEvaluatedJavascript());
        web.visibilityTracker.focusListener.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:blur()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void htmlItemWithTheNativeTopBarShowsItsContent() {
        ContentItem item = new ContentItem();
        item.data = "https://ads.example/creative.html";
        item.extras = new JSONObject();
        WebPlayerDialog player = open(item, PlayerType.HTML_PLAYBACK);
        assertSame(player.rootLayout, player.htmlView.getParent());
    }

    @Test
    public void playerPagesGetNoFileUrlAccessAndNoMixedContent() {
        ContentItem item = new ContentItem();
        item.url = "https://games.example/play";
        WebSettings settings = open(item, PlayerType.ONLINE_GAME).webContainer.webView.getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    @Test
    public void onlyLinksToAnAllowedHostStayInTheBrowserPlayer() {
        ContentItem item = new ContentItem();
        item.url = "https://games.example/play";
        AdWebView web = open(item, PlayerType.WEB_BROWSER).webContainer.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://games.example/level-2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/?from=https://games.example/play"));
    }
}
