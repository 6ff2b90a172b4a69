// Stand-in for the GameMaker runner's activity: the engine is not rebuilt. It is the game's one
// screen, the context the extensions use, and it hands lifecycle calls on to the extensions.
package com.jaldania.tbdoll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RunnerActivity extends Activity {
    public static RunnerActivity CurrentActivity;
    public static Handler ViewHandler;
    /** Set by gm_iron_source through reflection before a full-screen ad covers the game. */
    public boolean hide_view;
    /** The extension objects the runner created, in the order it created them. */
    public static final List<Object> extensions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        ViewHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forward("onNewIntent", new Class<?>[] {Intent.class}, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        forward("onResume", new Class<?>[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        forward("onPause", new Class<?>[0]);
    }

    private static void forward(String name, Class<?>[] types, Object... args) {
        for (Object extension : extensions) {
            Method method;
            try {
                method = extension.getClass().getMethod(name, types);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.invoke(extension, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(name + " failed in " + extension.getClass().getName(), e);
            }
        }
    }
}
