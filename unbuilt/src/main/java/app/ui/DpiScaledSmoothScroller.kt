/*
 * Overrides b to return 300 divided by the display density, so at 420 dpi it returns about 0.714.
 */
package app.ui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.J_2

class DpiScaledSmoothScroller(context: Context) : J_2(context) {

    private val millisecondsPerInch = 300f

    override fun b(displayMetrics: DisplayMetrics): Float {
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
