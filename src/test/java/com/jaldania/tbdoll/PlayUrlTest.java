package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayUrlTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private final play_url player = new play_url();
    private String files;

    @Before
    public void startRunner() {
        RunnerActivity activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.ms_context = activity.getApplicationContext();
        files = activity.getFilesDir().getAbsolutePath() + "/";
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
        player.Init();
    }

    private DataSource file(String name) {
        return DataSource.toDataSource(RunnerJNILib.ms_context, Uri.parse("file://" + files + name));
    }

    @Test
    public void playsAFileThenAStream() {
        ShadowMediaPlayer.addMediaInfo(file("music.mp3"), new MediaInfo(183500, 0));
        assertEquals(183500, player.play_mp3_file("music.mp3"), 0);
        assertEquals(1, player.get_status(), 0);
        assertEquals(files + "music.mp3", player.get_current());
        player.stop();
        assertEquals(0, player.get_status(), 0);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://radio.example/live.mp3"), new MediaInfo(60000, 300));
        player.play_mp("https://radio.example/live.mp3");
        assertEquals(0, player.get_status(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, player.get_status(), 0);
        assertEquals("https://radio.example/live.mp3", player.get_current());
    }

    @Test
    public void durationIsSecondsOrZero() {
        ShadowMediaMetadataRetriever.addMetadata(files + "music.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "183500");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(files + "gone.mp3"), new IllegalArgumentException());
        assertEquals(183.5, player.get_dur("music.mp3"), 0);
        assertEquals(0, player.get_dur("no_duration.mp3"), 0);
        assertEquals(0, player.get_dur("gone.mp3"), 0);
    }

    @Test
    public void newSoundReleasesTheOldAndAFailedOneDoesNotStart() {
        ShadowMediaPlayer.addMediaInfo(file("music.mp3"), new MediaInfo(183500, 0));
        ShadowMediaPlayer.addException(file("broken.mp3"), new IOException("Prepare failed"));
        player.play_mp3_file("music.mp3");
        assertEquals(0, player.play_mp3_file("broken.mp3"), 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(0, player.get_status(), 0);
    }

    @Test
    public void stopWhilePreparingReleasesAndABadUrlIsNotPrepared() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://radio.example/live.mp3"), new MediaInfo(60000, 300));
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://radio.example/gone.mp3"), new IOException("Bad URL"));
        player.play_mp("https://radio.example/live.mp3");
        player.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, player.get_status(), 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        player.play_mp("https://radio.example/gone.mp3");
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(players.get(2)).getState());
    }
}
