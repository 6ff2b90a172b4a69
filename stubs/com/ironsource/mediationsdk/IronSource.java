// Stand-in for the IronSource (LevelPlay) mediation SDK, whose ad networks and servers can't be had
// here. Once init has a key it serves plain placeholder ads: banners (IronSourceBannerLayout), a
// full-screen interstitial after a load, and a rewarded ad that is available whenever none is
// showing. The ads show, and each result goes to the listeners the app set, on the main thread,
// whichever thread asks; each shown ad raises one impression whose values come from
// ironsource_placeholder.properties. Before init, or for a placement that file doesn't name, loads
// and shows report their failure callbacks.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class IronSource {
    static final String BANNER = "banner";
    static final String INTERSTITIAL = "interstitial";
    static final String REWARDED_VIDEO = "rewarded_video";
    private static final String TAG = "IronSource";

    private static final Properties settings = loadSettings();
    private static final Map<String, String> metaData = new HashMap<>();
    private static Boolean consent;
    private static List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static String appKey;
    private static Activity activity;
    private static boolean interstitialReady;
    private static boolean rewardedShowing;
    static boolean paused;

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (!impressionListeners.contains(listener)) {
            impressionListeners.add(listener);
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void init(Activity activity, String appKey) {
        IronSource.activity = activity;
        IronSource.appKey = appKey;
        Log.i(TAG, "init with app key " + appKey + ", metadata " + metaData + ", consent " + consent);
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.onAdAvailable(adInfo(REWARDED_VIDEO));
            }
        });
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
        IronSource.activity = activity;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static void loadInterstitial() {
        final boolean initialized = isInitialized();
        interstitialReady = initialized;
        post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (initialized) {
                interstitialListener.onAdReady(adInfo(INTERSTITIAL));
            } else {
                interstitialListener.onAdLoadFailed(notInitialized());
            }
        });
    }

    public static void showInterstitial() {
        showInterstitial(placements(INTERSTITIAL).get(0));
    }

    public static void showInterstitial(String placementName) {
        final IronSourceError error = !interstitialReady && isInitialized()
                ? new IronSourceError(2, "no interstitial is loaded") : showError(INTERSTITIAL, placementName);
        final LevelPlayInterstitialListener listener = interstitialListener;
        if (error != null) {
            post(() -> {
                if (listener != null) {
                    listener.onAdShowFailed(error, adInfo(INTERSTITIAL));
                }
            });
            return;
        }
        interstitialReady = false;
        post(() -> new PlaceholderAd(INTERSTITIAL) {
            @Override
            void opened(AdInfo info) {
                listener.onAdOpened(info);
                listener.onAdShowSucceeded(info);
            }

            @Override
            void clicked(AdInfo info) {
                listener.onAdClicked(info);
            }

            @Override
            void closed(AdInfo info) {
                listener.onAdClosed(info);
            }
        }.show());
    }

    public static boolean isRewardedVideoAvailable() {
        return isInitialized() && !rewardedShowing;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(placements(REWARDED_VIDEO).get(0));
    }

    public static void showRewardedVideo(String placementName) {
        final IronSourceError error = rewardedShowing
                ? new IronSourceError(2, "a rewarded ad is showing") : showError(REWARDED_VIDEO, placementName);
        final LevelPlayRewardedVideoListener listener = rewardedListener;
        if (error != null) {
            post(() -> {
                if (listener != null) {
                    listener.onAdShowFailed(error, adInfo(REWARDED_VIDEO));
                }
            });
            return;
        }
        rewardedShowing = true;
        final Placement placement = new Placement(placementName);
        post(() -> new PlaceholderAd(REWARDED_VIDEO) {
            @Override
            void opened(AdInfo info) {
                listener.onAdOpened(info);
                listener.onAdUnavailable();
            }

            @Override
            void clicked(AdInfo info) {
                listener.onAdClicked(placement, info);
            }

            @Override
            void closed(AdInfo info) {
                rewardedShowing = false;
                listener.onAdRewarded(placement, info);
                listener.onAdClosed(info);
                listener.onAdAvailable(info);
            }
        }.show());
    }

    static boolean isInitialized() {
        return appKey != null;
    }

    static IronSourceError notInitialized() {
        return new IronSourceError(1, "init was not called");
    }

    private static IronSourceError showError(String adUnit, String placementName) {
        if (!isInitialized()) {
            return notInitialized();
        }
        if (!placements(adUnit).contains(placementName)) {
            return new IronSourceError(3, "unknown placement " + placementName);
        }
        return null;
    }

    static AdInfo adInfo(String adUnit) {
        return new AdInfo(adUnit, setting(adUnit, "network"));
    }

    /** Tells the impression listeners of one shown ad of this ad unit. */
    static void impression(String adUnit) {
        ImpressionData data = new ImpressionData(adUnit, setting(adUnit, "network"), setting(adUnit, "instance"),
                Double.valueOf(setting(adUnit, "revenue")), setting(adUnit, "precision"));
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    static String setting(String adUnit, String name) {
        return settings.getProperty(adUnit + "." + name);
    }

    private static List<String> placements(String adUnit) {
        return Arrays.asList(setting(adUnit, "placements").split(","));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static Properties loadSettings() {
        Properties properties = new Properties();
        try (InputStream in = IronSource.class.getResourceAsStream("/ironsource_placeholder.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    /**
     * A full-screen placeholder ad over the activity: a plain screen saying "Ad" (a tap on it is a
     * click) with a Close button. Its showing raises the impression.
     */
    private abstract static class PlaceholderAd extends Dialog {
        PlaceholderAd(String adUnit) {
            super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            AdInfo info = adInfo(adUnit);
            FrameLayout screen = new FrameLayout(activity);
            screen.setBackgroundColor(Color.DKGRAY);
            TextView label = new TextView(activity);
            label.setText("Ad");
            label.setTextSize(48);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> clicked(info));
            screen.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dismiss());
            screen.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            setContentView(screen);
            setOnShowListener(d -> {
                opened(info);
                impression(adUnit);
            });
            setOnDismissListener(d -> closed(info));
        }

        abstract void opened(AdInfo info);

        abstract void clicked(AdInfo info);

        abstract void closed(AdInfo info);
    }
}
