package com.dorlebex.sdk.api.general;

import android.app.Activity;

import app.task.AdViewHolder;

/** Lets go of the ad views (AdViewHolder) of an activity that is destroyed. */
public final class MemoryManager {
    /** Nothing to set up: the views it releases are those AdViewHolder keeps. */
    public static void init() {
    }

    public static void onActivityDestroyed(Activity activity) {
        if (AdViewHolder.primary != null && AdViewHolder.primary.getContext() == activity) {
            AdViewHolder.primary = null;
        }
        if (AdViewHolder.secondary != null && AdViewHolder.secondary.getContext() == activity) {
            AdViewHolder.secondary = null;
        }
    }
}
