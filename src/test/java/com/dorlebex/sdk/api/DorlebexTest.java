package com.dorlebex.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.os.Looper;

import com.dorlebex.sdk.api.general.DorlebexError;
import com.dorlebex.sdk.api.general.EventMessage;
import sdk.SdkSettings;

import config.ConfigManager;

import eventbus.EventBus;
import eventbus.EventHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.CacheDirs;

@RunWith(RobolectricTestRunner.class)
public class DorlebexTest {
    static final String ID = "52341";
    static final String TOKEN = "k7Qm2xWv9LpR4tYz";

    private final List<EventMessage> messages = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private final SDKInitializationListener listener = new SDKInitializationListener() {
        @Override
        public void onInitSuccess() {
            heard.add("success");
        }

        @Override
        public void onInitFailed(DorlebexError error) {
            heard.add("failed " + error);
        }
    };
    private Activity activity;
    private AdServer server;

    @EventHandler
    public void onMessage(EventMessage message) {
        messages.add(message);
    }

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        server.takeReceived();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts the SDK anew: the state lives in static fields for the process.
        Field state = Dorlebex.class.getDeclaredField("state");
        state.setAccessible(true);
        state.set(null, Dorlebex.SDKState.notInitialized);
        new File(CacheDirs.getDir(activity), "banner.png").delete();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    @Test
    public void badParametersFailAndALaterCallStartsOver() throws Exception {
        Dorlebex.initialize(activity, "52a41", TOKEN, listener);
        Dorlebex.initialize(activity, ID, TOKEN + "0123456789012345678901234567890123", listener);
        assertEquals(EventMessage.MessageType.INIT_SDK_FAIL_VALIDATION_EXCEPTION, messages.get(0).getMessageType());
        assertEquals(EventMessage.MessageType.INIT_SDK_FAIL_VALIDATION_EXCEPTION, messages.get(1).getMessageType());
        assertTrue(heard.get(1).contains("Invalid Security Token"));
        assertFalse(Dorlebex.isInitialised());

        Dorlebex.initialize(activity, ID, TOKEN, listener);
        await(() -> messages.size() == 3);
        assertEquals(EventMessage.MessageType.INIT_SDK, messages.get(2).getMessageType());
        assertEquals("success", heard.get(2));
        assertTrue(Dorlebex.isInitialised());
        assertTrue(server.takeReceived().stream().anyMatch(line -> line.startsWith("POST initSDK publisher_id=52341 ") && line.endsWith("-> valid")));
    }

    @Test
    public void aRefusedTokenEndsInTheServerFailure() throws Exception {
        Dorlebex.initialize(activity, ID, "wrong-token", listener);
        await(() -> !messages.isEmpty());
        assertEquals(EventMessage.MessageType.INIT_SDK_FAIL_NO_SERVER_RESULT, messages.get(0).getMessageType());
        assertTrue(heard.get(0).startsWith("failed 100: Server response:"));
        assertFalse(Dorlebex.isInitialised());
    }

    @Test
    public void startUpAppliesTheStylesAndCachesTheBannerImage() throws Exception {
        Dorlebex.initialize(activity, ID, TOKEN, listener);
        await(() -> !messages.isEmpty());
        assertEquals("#04a0e1", SdkSettings.globalStyle.getString("background_color"));
        assertEquals("52341-i1", ConfigManager.instance.getProperties("a").getString("style_id"));
        JSONObject banner = ConfigManager.instance.getProperties("DorlebexBannerPresenter");
        assertEquals("https://cdn.adsdk.example/img/banner.png", banner.getString("html_url"));
        assertTrue(new File(CacheDirs.getDir(activity), "banner.png").length() > 0);
    }
}
