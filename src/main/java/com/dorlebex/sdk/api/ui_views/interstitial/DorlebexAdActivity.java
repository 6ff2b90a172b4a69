package com.dorlebex.sdk.api.ui_views.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ad.interstitial.ImmersiveModeListener;
import app.task.AdViewHolder;
import app.task.HtmlViewWrapper;
import eventbus.EventBus;
import eventbus.EventHandler;
import events.WidgetEvent;
import sdk.AdTypes.AdType;

/**
 * The full-screen ad screen InterstitialController.showAd starts: shows the prepared ad view of
 * the ad type (AdViewHolder.primary for interstitial, secondary for rewarded) in immersive mode
 * until the ad reports it closed (WidgetEvent 11). Back closes the ad unless "disableBack" is set.
 */
public class DorlebexAdActivity extends Activity {
    public String styleId;
    public AdType adType;
    public boolean disableBack;
    public HtmlViewWrapper adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleId = getIntent().getStringExtra("styleId");
        adType = (AdType) getIntent().getSerializableExtra("ad_type_key");
        disableBack = getIntent().getBooleanExtra("disableBack", false);

        adView = adType == AdType.REWARDED_VIDEO ? AdViewHolder.secondary : AdViewHolder.primary;
        if (adView == null) {
            finish();
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.setStyleID(styleId);
        adView.setInFocusActivityContext(this);
        setContentView(adView);

        View decorView = getWindow().getDecorView();
        ImmersiveModeListener immersiveModeListener = new ImmersiveModeListener(decorView);
        decorView.setOnSystemUiVisibilityChangeListener(immersiveModeListener);
        immersiveModeListener.onSystemUiVisibilityChange(decorView.getSystemUiVisibility());

        EventBus.getDefault().register(this);
    }

    @EventHandler
    public void onWidgetEvent(WidgetEvent event) {
        if (event.type == 11) {
            finish();
        }
    }

    // Back closes the ad the way the page's close does, unless the ad disables it.
    @Override
    public void onBackPressed() {
        if (!disableBack) {
            adView.onInvokeCloseClick();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        super.onDestroy();
    }
}
