// Stand-in for the IronSource SDK's banner view: a plain placeholder banner (a dark box saying
// "Ad") that reports its loads, its automatic reloads and its clicks to the listener set on it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (IronSource.paused) {
                handler.postDelayed(this, refreshMillis());
            } else {
                load();
            }
        }
    };
    private LevelPlayBannerListener listener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(IronSource.adInfo(IronSource.BANNER));
            }
        });
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    /** Loads an ad now and reloads every refresh_seconds while the app is not paused. */
    void load() {
        handler.removeCallbacks(refresh);
        final boolean initialized = IronSource.isInitialized();
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!initialized) {
                listener.onAdLoadFailed(IronSource.notInitialized());
                return;
            }
            listener.onAdLoaded(IronSource.adInfo(IronSource.BANNER));
            IronSource.impression(IronSource.BANNER);
            handler.postDelayed(refresh, refreshMillis());
        });
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static long refreshMillis() {
        return Long.parseLong(IronSource.setting(IronSource.BANNER, "refresh_seconds")) * 1000;
    }
}
