/*
 * An animator update listener that reads the animator's current value on each frame and routes it
 * by kind, casting target to the matching callback or to the toggle button.
 */
package animation

import android.animation.ValueAnimator
import com.sdkit.paylib.paylibnative.ui.common.view.PaylibToggleButton

// kind 0 passes a Float, kind 1 an Int to the target callback; any other kind scales the toggle button's thumb
class ToggleAnimatorListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values for kind 0 and for the else branch, and Int
        // values for kind 1. Otherwise the cast of animatedValue throws ClassCastException.
        when (kind) {
            0 -> {
                val updateTargetAlpha = target as (Float) -> Unit

                val dimFactor = animation.animatedValue as Float

                updateTargetAlpha(dimFactor)
            }
            1 -> {
                val updateTarget = target as (Int) -> Unit

                val newValue = animation.animatedValue as Int

                updateTarget(newValue)
            }
            else -> {
                val toggleButton = target as PaylibToggleButton

                val scale = animation.animatedValue as Float

                toggleButton.thumb.scaleX = scale
            }
        }
    }
}
