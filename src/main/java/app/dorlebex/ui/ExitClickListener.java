package app.dorlebex.ui;

import android.animation.Animator;
import android.view.View;

import analytics.AnalyticsTracker;
import anim.AnimationUtils;
import ads.web.TopBarListener;

public final class ExitClickListener implements View.OnClickListener {
    public final ExitIconView exitIcon;

    public ExitClickListener(ExitIconView exitIcon) {
        this.exitIcon = exitIcon;
    }

    @Override
    public final void onClick(View view) {
        // Only state 1 reacts. Other states ignore the tap without animating.
        if (exitIcon.state == 1) {
            AnimationUtils.animateClick(view, new Animator.AnimatorListener() {
                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    // The listener is read again after the click animation. The exit action runs
                    // only on animation end, not on cancel.
                    ExitIconView.OnExitListener exitListener = exitIcon.listener;
                    if (exitListener != null) {
                        // This cast assumes the listener is an ExitTopBarListener.
                        TopBar topBar = ((ExitTopBarListener) exitListener).topBar;
                        // The busy check drops a tap while the bar is busy. busy is set around the
                        // event and close and then cleared, so TouchBlocker sees it only for that
                        // span.
                        if (!topBar.busy) {
                            topBar.busy = true;
                            AnalyticsTracker.getInstance(topBar.getContext()).logEvent(topBar.getContext(), topBar.widgetType, topBar.styleId, 1, null, "SDK", "Click", "Exit");
                            TopBar.TopBarListener topBarListener = topBar.listener;
                            // Without a top bar listener, only the analytics event is sent.
                            if (topBarListener != null) {
                                ((TopBarListener) topBarListener).dialog.closeDialog();
                            }
                            topBar.busy = false;
                        }
                    }
                }

                @Override
                public final void onAnimationRepeat(Animator animator) {
                }

                @Override
                public final void onAnimationStart(Animator animator) {
                }
            });
        }
    }
}
