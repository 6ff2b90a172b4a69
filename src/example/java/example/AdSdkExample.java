// The README's ad SDK example: an app's part and no more. It brings an Activity up under Robolectric
// (the Android host here), starts the ad server stand-in (stubs/adserver) and takes typed lines, each
// a command below, e.g. "init 52341 k7Qm2xWv9LpR4tYz". It prints what the SDK reports (its listener,
// the events on its bus) and what the server received, running the main looper between lines.
// Adding a command is one commands.put(...) in commands().
package example;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dorlebex.sdk.api.Dorlebex;
import com.dorlebex.sdk.api.SDKInitializationListener;
import com.dorlebex.sdk.api.general.DorlebexError;
import sdk.SdkSettings;

import ad.interstitial.InterstitialController;

import ads.web.AdWebView;
import ads.web.WebPlayerDialog;

import android.content.Intent;

import app.task.HtmlViewWrapper;

import com.dorlebex.sdk.api.ui_views.interstitial.DorlebexAdActivity;

import config.ConfigManager;

import content.ContentItem;

import eventbus.EventBus;
import eventbus.EventHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import parentallock.ParentalLockDialog;

import sdk.AdTypes.AdType;
import sdk.SdkState;

import utils.CacheDirs;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdSdkExample {
    interface Command {
        void run(String[] args) throws Exception;
    }

    final Map<String, Command> commands = new LinkedHashMap<>();
    Activity activity;
    AdServer server;
    /** The app's one start-up listener. */
    final SDKInitializationListener listener = new SDKInitializationListener() {
        @Override
        public void onInitSuccess() {
            print("listener: onInitSuccess");
        }

        @Override
        public void onInitFailed(DorlebexError error) {
            print("listener: onInitFailed " + error);
        }
    };
    /** When something was last printed; the looper runs until a while after it. */
    volatile long lastOutput;
    /** The app's interstitial and rewarded placements, the last one loaded or shown, its ad screen. */
    final Map<AdType, InterstitialController> ads = new EnumMap<>(AdType.class);
    InterstitialController current;
    DorlebexAdActivity adActivity;
    String lastScript;
    /** How many of the SDK's screens (parental gate, web player) have been reported. */
    int screensSeen;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AdSdkExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    void commands() {
        commands.put("init", args -> Dorlebex.initialize(activity, arg(args, 1), arg(args, 2), listener));
        commands.put("logging", args -> Dorlebex.setLoggingEnabled("on".equals(arg(args, 1))));
        commands.put("state", args -> {
            print("initialized: " + Dorlebex.isInitialised() + " (SdkState.initialized " + SdkState.initialized + ")");
            print("global style: " + SdkSettings.globalStyle);
            print("interstitial style: " + ConfigManager.instance.getProperties("a"));
            print("banner style: " + ConfigManager.instance.getProperties("DorlebexBannerPresenter"));
            for (File file : CacheDirs.getDir(activity).listFiles()) {
                print("cached: " + file.getName() + " " + file.length() + " bytes");
            }
        });
        commands.put("load", args -> {
            (current = ad(arg(args, 1))).load(adType(arg(args, 1)));
            print(current.state == 2 ? "waterfall requested" : "not requested: state " + current.state + ", failed loads " + current.tryCount);
        });
        commands.put("show", args -> {
            (current = ad(arg(args, 1))).showIfLoaded();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null || !DorlebexAdActivity.class.getName().equals(intent.getComponent().getClassName())) {
                print("not loaded");
                return;
            }
            adActivity = Robolectric.buildActivity(DorlebexAdActivity.class, intent).setup().get();
            print("ad activity open: " + adActivity.adType + " style " + adActivity.styleId + " disableBack " + adActivity.disableBack
                    + ", showing " + adActivity.adView.url);
        });
        commands.put("page", this::page);
        commands.put("gate", this::gate);
        commands.put("player", this::player);
        commands.put("wait", args -> runLooper(Long.parseLong(arg(args, 1))));
        commands.put("help", args -> print("commands: " + String.join(" ", commands.keySet()) + " quit"));
    }

    @Test
    public void run() throws Exception {
        server = AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        commands();
        System.out.println("ad SDK example up; type help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (System.console() == null) {
                System.out.println("> " + line); // typed lines show in piped runs too
            }
            String[] args = line.trim().split("\\s+");
            Command command = commands.get(args[0]);
            if (command == null) {
                print("unknown command: " + args[0] + " (type help)");
                continue;
            }
            try {
                command.run(args);
            } catch (Exception e) {
                print("error: " + e);
            }
            runLooper(800);
            screens();
        }
    }

    /** Prints the SDK's screens opened and the intents it started since the last line. */
    void screens() {
        for (; screensSeen < ShadowDialog.getShownDialogs().size(); screensSeen++) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(screensSeen);
            if (dialog instanceof ParentalLockDialog) {
                print("parental gate open: " + ((ParentalLockDialog) dialog).question.getText().toString().replace('\n', ' ') + " (gate <answer> | gate cancel)");
            } else if (dialog instanceof WebPlayerDialog) {
                WebPlayerDialog player = (WebPlayerDialog) dialog;
                print("web player open: " + player.playerType + (player.webContainer == null ? "" : " loading " + shadowOf(player.webContainer.webView).getLastLoadedUrl())
                        + ", top bar " + (player.topBar.getVisibility() == View.VISIBLE ? "shown" : "hidden") + " (player link <url> | player exit | player close)");
            }
        }
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            print("intent started: " + intent.getAction() + " " + intent.getDataString());
        }
    }

    /** The latest of the SDK's screens of that kind still open. */
    <T extends Dialog> T open(Class<T> kind) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (kind.isInstance(dialog) && dialog.isShowing()) {
                return kind.cast(dialog);
            }
        }
        return null;
    }

    /** Answers the parental gate as the grown-up would: types the sum and presses OK, or closes it. */
    void gate(String[] args) {
        ParentalLockDialog gate = open(ParentalLockDialog.class);
        if (gate == null) {
            print("no parental gate open");
        } else if ("cancel".equals(arg(args, 1))) {
            gate.cancel();
            print("gate closed unanswered");
        } else {
            gate.input.setText(String.valueOf(arg(args, 1)));
            gate.okButton.performClick();
            print("gate answered " + (String.valueOf(gate.answer).equals(arg(args, 1)) ? "right" : "wrong: refused") + ", parental lock "
                    + (ParentalLockDialog.isParentalLockActive(activity) ? "on" : "off"));
        }
    }

    /** Acts in the web player: the page follows a link (the allow-list decides), or the user taps exit or close. */
    void player(String[] args) {
        WebPlayerDialog player = open(WebPlayerDialog.class);
        if (player == null) {
            print("no web player open");
            return;
        }
        switch (String.valueOf(arg(args, 1))) {
            case "link":
                AdWebView web = player.webContainer.webView;
                boolean kept = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg(args, 2));
                print(kept ? "link: the player does not load it" : "link: the player loads it");
                break;
            case "exit":
                player.topBar.exitIcon.performClick();
                break;
            case "close":
                player.rootLayout.getChildAt(player.rootLayout.getChildCount() - 1).performClick();
                break;
            default:
                print("player link <url> | exit | close");
        }
    }

    InterstitialController ad(String type) {
        return ads.computeIfAbsent(adType(type), t -> new InterstitialController(activity));
    }

    static AdType adType(String type) {
        return "rewarded".equals(type) ? AdType.REWARDED_VIDEO : AdType.INTERSTITIAL;
    }

    /**
     * Acts as the ad page of the last loaded or shown ad: Robolectric's WebView runs no script, so
     * each line calls the page's DorlebexAndroid bridge, and the script the SDK then runs in the
     * page is printed.
     */
    void page(String[] args) throws Exception {
        HtmlViewWrapper view = current == null ? null : current.webView;
        if (view == null) {
            print("no ad page yet: load one");
            return;
        }
        switch (String.valueOf(arg(args, 1))) {
            case "ready":
                shadowOf(view.webView).getWebViewClient().onPageFinished(view.webView, view.url);
                view.notifyIsAdReady(true, arg(args, 2));
                break;
            case "fail":
                view.notifyIsAdReady(false, null);
                break;
            case "shown":
                view.onRewardedVideoStarted();
                break;
            case "rewarded":
                view.onRewarded();
                break;
            case "click":
                ContentItem item = current.waterfall.get(Integer.parseInt(arg(args, 2)));
                view.simulateClick(new JSONArray().put(new JSONArray("[\"itemId\",\"title\",\"adType\",\"packageName\",\"url\",\"isPromoted\",\"extras\"]"))
                        .put(new JSONArray().put(item.itemId).put(item.title).put(item.adType.ordinal()).put(item.packageName).put(item.url)
                                .put(item.isPromoted).put(item.extras)).toString(), Integer.parseInt(arg(args, 2)));
                break;
            case "lock":
                view.getParentalLockStatus("onLockStatus");
                break;
            case "parental":
                view.onInvokeParentalClick();
                break;
            case "store":
                view.onStoreLocalParameter(arg(args, 2), arg(args, 3), arg(args, 4));
                break;
            case "read":
                view.getLocalParameter(arg(args, 2), "onValue");
                break;
            case "close":
                view.onInvokeCloseClick();
                break;
            default:
                print("page ready [json] | fail | shown | rewarded | click <offer> | lock | parental | store <key> <value> WIDGET|SESSION|APP | read <key> | close");
        }
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(view.webView).getLastEvaluatedJavascript();
        if (script != null && !script.equals(lastScript)) {
            print("page script: " + script);
        }
        lastScript = script;
        if (adActivity != null && adActivity.isFinishing()) {
            print("ad activity closed");
            adActivity = null;
        }
    }

    /** Everything the SDK posts on its event bus. */
    @EventHandler
    public void onBusEvent(Object event) {
        print("bus: " + describe(event));
    }

    /** Runs the main looper (and its clock) in step with real time until quietMs pass with nothing printed. */
    void runLooper(long quietMs) throws InterruptedException {
        lastOutput = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastOutput < quietMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            for (String line : server.takeReceived()) {
                print("server: " + line);
            }
        }
    }

    void print(String line) {
        System.out.println(line);
        lastOutput = System.currentTimeMillis();
    }

    static String arg(String[] args, int i) {
        return i < args.length ? args[i] : null;
    }

    /** An event's class and public fields, or its own text when it has one. */
    static String describe(Object event) {
        try {
            if (event.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                return event.getClass().getSimpleName() + " " + event;
            }
            StringBuilder text = new StringBuilder(event.getClass().getSimpleName()).append(" {");
            for (Field field : event.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    text.append(' ').append(field.getName()).append('=').append(field.get(event));
                }
            }
            return text.append(" }").toString();
        } catch (Exception e) {
            return String.valueOf(event);
        }
    }
}
