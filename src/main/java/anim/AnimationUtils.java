package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Short button animations. Each ends with the listener's onAnimationEnd, where the callers act.
 */
public final class AnimationUtils {

    /**
     * A press: the view shrinks a little and springs back.
     */
    public static void animateClick(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.85f, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.85f, 1.0f));
        set.setDuration(150);
        set.addListener(listener);
        set.start();
    }

    /**
     * The view fades and grows in from half size.
     */
    public static void animateAppear(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1.0f));
        set.setDuration(200);
        set.addListener(listener);
        set.start();
    }
}
