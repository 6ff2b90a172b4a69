/*
 * When an animation ends, clears the view's vertical offset and makes it fully opaque or fully
 * transparent according to isVisibleAtEnd. Start, cancel and repeat do nothing.
 */
package app.ui

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(
    private val view: View,
    private val isVisibleAtEnd: Boolean,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        view.translationY = 0f
        view.alpha = if (isVisibleAtEnd) 1f else 0f
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
