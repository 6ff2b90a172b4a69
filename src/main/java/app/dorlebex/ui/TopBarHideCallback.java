package app.dorlebex.ui;

import android.animation.Animator;
import android.view.View;

import anim.AnimationUtils;
import utils.ViewUtils;

public final class TopBarHideCallback implements ViewUtils.LayoutCallback {
    public final TopBar topBar;

    public TopBarHideCallback(TopBar topBar) {
        this.topBar = topBar;
    }

    // Hides the buttons, then animates them back in one after the other.
    @Override
    public final void onLaidOut() {
        // INVISIBLE keeps the button's layout space so its neighbours do not shift.
        topBar.lockButton.setVisibility(View.INVISIBLE);
        // When lockEnabled is false, the lock button stays invisible.
        if (topBar.lockEnabled) {
            topBar.lockButton.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AnimationUtils.animateAppear(topBar.lockButton, new Animator.AnimatorListener() {
                        @Override
                        public final void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            topBar.lockButton.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public final void onAnimationStart(Animator animator) {
                            // VISIBLE is set at animation start so the appear animation can be
                            // seen. It is set again on end.
                            topBar.lockButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 320);
        }
        topBar.exitIcon.setVisibility(View.INVISIBLE);
        // The exit icon appears after 240 ms, 80 ms before the lock button at 320 ms. That gap
        // gives the one-after-the-other order.
        topBar.exitIcon.postDelayed(new Runnable() {
            @Override
            public final void run() {
                AnimationUtils.animateAppear(topBar.exitIcon, new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        topBar.exitIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                        topBar.exitIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 240);
    }
}
