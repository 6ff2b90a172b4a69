package app.dorlebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import parentallock.ParentalLockDialog;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {
    @Test
    public void lockButtonTogglesTheParentalLockThroughTheGate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopBar bar = new TopBar(activity, "app");
        activity.setContentView(bar);
        bar.lockButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ParentalLockDialog gate = (ParentalLockDialog) ShadowDialog.getLatestDialog();
        gate.input.setText(String.valueOf(gate.answer));
        gate.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ParentalLockDialog.isParentalLockActive(activity));
        assertEquals("Unlocked", bar.lockButton.getText().toString());
        assertFalse(bar.busy);
    }
}
