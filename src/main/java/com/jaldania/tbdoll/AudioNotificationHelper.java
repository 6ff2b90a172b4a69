/*
 * Thin static wrappers that forward one Android platform call each: the music stream's minimum
 * volume, a notification action's semantic action, and marking a job important while the app is in
 * the foreground.
 */
package com.jaldania.tbdoll;

import android.app.Notification;
import android.app.job.JobInfo;
import android.media.AudioManager;

public final class AudioNotificationHelper {
    /**
     * The stream is fixed to STREAM_MUSIC whatever the caller intends.
     */
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int action) {
        builder.setSemanticAction(action);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
