package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.yoyogames.runner.RunnerJNILib;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TzClassTest {
    private RunnerActivity activity;
    private final tz_class tz = new tz_class();

    @Before
    public void startRunner() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.ms_context = activity.getApplicationContext();
        RunnerJNILib.takeEvents();
    }

    @Test
    public void deviceInfoAndSavedReg() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("com.jaldania.tbdoll", tz.get_name());
        assertEquals("en", tz.get_loc());
        assertEquals(TimeZone.getDefault().getRawOffset(), tz.get_tz(), 0);
        assertEquals("9774d56d682e549c", tz.tz_get_id());
        assertEquals("", tz.get_reg());
        tz.save_reg("level 7\nscore 120");
        assertEquals("level 7score 120", tz.get_reg());
    }

    @Test
    public void promoOpensTheGameOrItsMarketPage() {
        ComponentName game = new ComponentName("com.other.game", "com.other.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

        assertEquals(1, tz.check_pack("com.other.game"), 0);
        assertEquals(0, tz.check_pack("com.missing.game"), 0);
        tz.startNewActivity("com.other.game");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        tz.startNewActivity("com.missing.game");
        assertEquals("market://details?id=com.missing.game", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("70 {id=tap_promo_game, name=com.other.game, open=game}",
                "70 {id=tap_promo_game, name=com.missing.game, open=market}"), RunnerJNILib.takeEvents());

        assertEquals(1, tz.rateApp(), 0);
        assertEquals("market://details?id=com.jaldania.tbdoll", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app on the device the event still goes out and nothing opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        tz.startNewActivity("com.missing.game");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(1, RunnerJNILib.takeEvents().size());
    }
}
