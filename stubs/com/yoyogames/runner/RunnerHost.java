// Stand-in for the GameMaker runner's start: the engine is not rebuilt. It brings RunnerActivity up
// under Robolectric (the Android host here), creates the game's extensions as the runner does, then
// takes the game's calls as typed lines "<extension> <function> <args...>" and prints what each
// returns, every async event that arrives and what the app logs. "wait <ms>", "pause", "resume" and
// "intent <uri>" drive the clock and the activity; "tap <text>" is the person tapping what shows it.
package com.yoyogames.runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jaldania.tbdoll.RunnerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RunnerHost {
    /** The game's extension classes in com.jaldania.tbdoll, in the order the runner creates them. */
    private static final String[] EXTENSIONS = {"tz_class", "play_url", "text_render", "assets_man", "RuIAB", "gm_iron_source"};
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final Map<String, Object> extensions = new LinkedHashMap<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(RunnerHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // A stream the host can't read stays preparing, as with no network.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int ms = duration(source);
            return new ShadowMediaPlayer.MediaInfo(ms, ms < 0 ? -1 : 0);
        });
        ActivityController<RunnerActivity> activity = Robolectric.buildActivity(RunnerActivity.class).setup();
        RunnerJNILib.ms_context = activity.get().getApplicationContext();
        // A device has an ANDROID_ID: a random 64-bit number in hex.
        Settings.Secure.putString(activity.get().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new SecureRandom().nextLong()));
        // The device has RuStore installed, which RuStore billing needs.
        PackageInfo ruStore = new PackageInfo();
        ruStore.packageName = "ru.vk.store";
        shadowOf(activity.get().getPackageManager()).installPackage(ruStore);
        // What the app logs shows as logcat does.
        ShadowLog.stream = System.out;
        for (String name : EXTENSIONS) {
            Class<?> cls;
            try {
                cls = Class.forName("com.jaldania.tbdoll." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Object extension = cls.getConstructor().newInstance();
            try {
                cls.getMethod("Init").invoke(extension);
            } catch (NoSuchMethodException e) {
                // not every extension has Init
            }
            extensions.put(name, extension);
            RunnerActivity.extensions.add(extension);
        }
        RunnerJNILib.bool_loadLibrary = true;
        System.out.println("runner up: " + String.join(" ", extensions.keySet()));
        settle(100);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = new ArrayList<>();
            for (Matcher m = ARG.matcher(line); m.find(); ) {
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (words.isEmpty()) {
                continue;
            }
            try {
                if (words.get(0).equals("wait")) {
                    settle(Long.parseLong(words.get(1)));
                    continue;
                } else if (words.get(0).equals("pause")) {
                    activity.pause();
                } else if (words.get(0).equals("resume")) {
                    activity.resume();
                } else if (words.get(0).equals("intent")) {
                    activity.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(words.get(1))));
                } else if (words.get(0).equals("tap")) {
                    tap(activity.get(), words.get(1));
                } else {
                    call(words);
                }
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (RuntimeException | ReflectiveOperationException e) {
                System.out.println("error: " + e);
            }
            settle(100);
        }
    }

    private void call(List<String> words) throws ReflectiveOperationException {
        Object extension = extensions.get(words.get(0));
        if (extension == null || words.size() < 2) {
            throw new IllegalArgumentException("no extension " + words.get(0));
        }
        List<String> args = words.subList(2, words.size());
        for (Method method : extension.getClass().getMethods()) {
            if (!method.getName().equals(words.get(1)) || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                values[i] = type == double.class ? (Object) Double.parseDouble(args.get(i)) : args.get(i);
            }
            Object result = method.invoke(extension, values);
            if (method.getReturnType() != void.class) {
                System.out.println("-> " + result);
            }
            return;
        }
        throw new NoSuchMethodException(words.get(0) + "." + words.get(1) + " with " + args.size() + " args");
    }

    /** The person taps what shows the text in the topmost showing dialog, else in the activity. */
    private static void tap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            root = dialog.isShowing() ? dialog.getWindow().getDecorView() : root;
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println("tapped: " + view.getClass().getSimpleName() + " \"" + text + "\"");
        view.performClick();
    }

    /** Android's media framework here: the length of what the JDK reads as sound (WAV, AIFF, AU), else -1. */
    private static int duration(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = (String) field.get(source);
            AudioFileFormat format = AudioSystem.getAudioFileFormat(path.contains(":/") ? new URL(path) : new File(path).toURI().toURL());
            return (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (IOException | UnsupportedAudioFileException | ReflectiveOperationException e) {
            return -1;
        }
    }

    /** Gives the media framework each file in the files dir: a sound's length, or failure to prepare. */
    private static void registerSounds(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String path = files[i].getPath();
            if (files[i].isDirectory()) {
                registerSounds(files[i]);
                continue;
            }
            int ms = duration(DataSource.toDataSource(path));
            if (ms >= 0) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            } else {
                ShadowMediaPlayer.addException(DataSource.toDataSource(RunnerJNILib.ms_context, Uri.parse("file://" + path)),
                        new IOException("Prepare failed: not a sound"));
            }
        }
    }

    /** Lets ms pass: background threads run and the main looper does what falls due. */
    private static void settle(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
        registerSounds(RunnerJNILib.ms_context.getFilesDir());
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started.toUri(0));
        }
        for (String event : RunnerJNILib.takeEvents()) {
            System.out.println("event " + event);
        }
    }
}
