package com.dorlebex.sdk.api.general;

import android.app.Activity;

import app.task.HandlerHolder;

/** Lets go of the ad views (HandlerHolder) of an activity that is destroyed. */
public final class MemoryManager {
    /** Nothing to set up: the views it releases are those HandlerHolder keeps. */
    public static void init() {
    }

    public static void onActivityDestroyed(Activity activity) {
        if (HandlerHolder.primary != null && HandlerHolder.primary.getContext() == activity) {
            HandlerHolder.primary = null;
        }
        if (HandlerHolder.secondary != null && HandlerHolder.secondary.getContext() == activity) {
            HandlerHolder.secondary = null;
        }
    }
}
