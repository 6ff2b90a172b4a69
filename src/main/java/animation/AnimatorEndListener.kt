package animation

import android.animation.Animator

// Passes value to callback once the animation has ended.
class AnimatorEndListener(private val value: Int, private val callback: (Any) -> Unit) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
    override fun onAnimationStart(animator: Animator) = Unit
    /**
     * Android also calls onAnimationEnd after a cancel, so the callback runs on cancellation as
     * well.
     */
    override fun onAnimationEnd(animator: Animator) {
        callback(value)
    }
}
