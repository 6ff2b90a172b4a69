/*
 * Gives a view a rounded-rectangle outline covering its current full width and height, with a
 * fixed corner radius.
 */
package app.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val radius: Float,
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height,
            radius,
        )
    }
}
