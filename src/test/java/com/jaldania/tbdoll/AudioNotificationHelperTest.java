package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioNotificationHelperTest {
    @Test
    public void wrappersReachThePlatform() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = context.getSystemService(AudioManager.class);
        shadowOf(audio).setStreamMinVolume(2);
        assertEquals(2, AudioNotificationHelper.getMinStreamVolume(audio));

        Notification.Action.Builder action = new Notification.Action.Builder(null, "Reply", null);
        AudioNotificationHelper.setSemanticAction(action, Notification.Action.SEMANTIC_ACTION_REPLY);
        assertEquals(Notification.Action.SEMANTIC_ACTION_REPLY, action.build().getSemanticAction());

        JobInfo.Builder job = new JobInfo.Builder(1, new ComponentName(context, RunnerActivity.class));
        AudioNotificationHelper.setImportantWhileForeground(job.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY));
        assertTrue(job.build().isImportantWhileForeground());
    }
}
