package loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Pulses the loader until stopped; isRunning tells whether it runs.
 */
public final class CircleAnimation {
    public final View view;
    public final ObjectAnimator animator;
    public boolean isRunning;

    public CircleAnimation(View view) {
        this.view = view;
        this.animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.3f);
        this.animator.setDuration(600);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    public void start() {
        this.isRunning = true;
        this.animator.start();
    }

    public void stop() {
        this.isRunning = false;
        this.animator.cancel();
        this.view.setAlpha(1.0f);
    }
}
