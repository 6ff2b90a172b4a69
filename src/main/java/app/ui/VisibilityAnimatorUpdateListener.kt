/*
 * On each frame, moves the view away from offsetY by 10 pixels per unit of the animator's Float
 * value, upward when hiding, and recomputes alpha from that value.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class VisibilityAnimatorUpdateListener(
    private val view: View,
    private val offsetY: Float,
    private val isHiding: Boolean,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float

        val translationStrength = 10f
        val direction = if (isHiding) -1f else 1f

        // Hiding with offsetY 20 at progress 0.5 gives translationY 15.
        view.translationY = offsetY + translationStrength * progress * direction
        view.alpha = if (isHiding) 1f + progress else -progress
    }
}
