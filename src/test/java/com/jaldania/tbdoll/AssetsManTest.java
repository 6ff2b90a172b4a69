package com.jaldania.tbdoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yoyogames.runner.RunnerJNILib;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsManTest {
    private RunnerActivity activity;
    private File files;

    @Before
    public void startRunner() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.ms_context = activity.getApplicationContext();
        RunnerJNILib.bool_loadLibrary = false;
        RunnerJNILib.takeEvents();
        files = activity.getFilesDir();
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    private byte[] file(String name) throws Exception {
        return Files.readAllBytes(new File(files, name).toPath());
    }

    @Test
    public void initCopiesAndReportsOnceTheRunnerIsUp() throws Exception {
        new assets_man().Init();
        Thread.sleep(2500);
        assertTrue(RunnerJNILib.takeEvents().isEmpty());
        assertEquals(new String(asset("data/version.txt")), new String(file("data/version.txt")));
        assertEquals(new String(asset("sounds/silence.wav")), new String(file("sounds/silence.wav")));

        RunnerJNILib.bool_loadLibrary = true;
        List<String> events = new ArrayList<>();
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {
            Thread.sleep(10);
            events.addAll(RunnerJNILib.takeEvents());
        }
        assertEquals(Collections.singletonList("70 {id=assets_copy}"), events);
    }

    @Test
    public void changedFilesAreCopiedAgain() throws Exception {
        assets_man assets = new assets_man();
        assertEquals(1, assets.checkAndCopy(0), 0);
        assertEquals(0, assets.checkAndCopy(0), 0);
        Files.write(new File(files, "sounds/silence.wav").toPath(), new byte[] {1});
        assets.checkHash("sounds/silence.wav");
        assertEquals(new String(asset("sounds/silence.wav")), new String(file("sounds/silence.wav")));
    }

    @Test
    public void aFailedCopyIsRetried() throws Exception {
        File blocker = new File(files, "data/readme.txt");
        assertTrue(blocker.mkdirs());
        assets_man assets = new assets_man();
        assertEquals(1, assets.checkAndCopy(0), 0);
        assertTrue(blocker.delete());
        assertEquals(1, assets.checkAndCopy(0), 0);
        assertEquals(new String(asset("data/readme.txt")), new String(file("data/readme.txt")));
    }
}
