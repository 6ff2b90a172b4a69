package app.dorlebex.ui;

import android.animation.Animator;
import android.view.View;

import analytics.AnalyticsTracker;
import anim.AnimationUtils;
import parentallock.ParentalLockDialog;

public final class LockClickListener implements View.OnClickListener {
    public final LockButton lockButton;

    public LockClickListener(LockButton lockButton) {
        this.lockButton = lockButton;
    }

    @Override
    public final void onClick(View view) {
        // Only state 1 reacts. Other states ignore the tap without animating.
        if (lockButton.state == 1) {
            AnimationUtils.animateClick(view, new Animator.AnimatorListener() {
                @Override
                public final void onAnimationCancel(Animator animator) {
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    // The listener is read after the animation ends and must be a LockStateOwner,
                    // or the cast throws.
                    LockButton.OnLockListener target = lockButton.listener;
                    if (target != null) {
                        LockStateOwner owner = (LockStateOwner) target;
                        TopBar topBar = owner.topBar;
                        // busy stays true while the dialog is open, and only
                        // LockStateListener.onDismissed clears it. The exit path clears busy at
                        // once instead.
                        if (!topBar.busy) {
                            topBar.busy = true;
                            // The current lock state is sent with the event as 1 or 0.
                            int lockActive = ParentalLockDialog.isParentalLockActive(topBar.getContext()) ? 1 : 0;
                            AnalyticsTracker.getInstance(topBar.getContext())
                                    .logEvent(topBar.getContext(), topBar.widgetType, topBar.styleId, 1, "Parental Lock", "Click", "Lock Button", lockActive);
                            // LockStateListener routes the dialog's callbacks back to this top
                            // bar.
                            ParentalLockDialog.showDialog(topBar.getContext(), false, 0.722F, 0.04F, new LockStateListener(owner));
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
