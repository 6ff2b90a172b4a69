/*
 * Builds a selectable widget row. On construction it inflates its layout into itself and checks
 * that the icon, title and checkbox children exist. It then keeps a binding over the checkbox,
 * sizes itself to full width and wrap-content height, and registers a view callback. setSelection
 * mirrors the selected flag on the checkbox and swaps the background drawable.
 */
package app.widget

import android.content.Context
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.ViewCallback
import app.ui.binding.WidgetBinding
import app.ui.common.SelectableView
import app.ui.lookup.ViewLookup
import app.ui.view.ViewCallbacks
import com.sdkit.paylib.paylibnative.ui.common.view.WidgetCheckBoxView
import ru.rustore.sdk.billingclient.R

class WidgetView(
    context: Context,
) : ConstraintLayout(context, null, 0, 0), SelectableView {

    var listener: WidgetModel? = null

    private val binding: WidgetBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.paylib_native_view_widget_mobile, this)
        // Every required child must exist in the inflated layout; the id of the first missing one is reported.
        var missingId = R.id.iv_icon
        var checkbox: WidgetCheckBoxView? = null
        // checkbox stays null whenever an earlier lookup fails, so the one null check below covers
        // all three children; e.g. a missing title stops at tv_title, and that resource name goes
        // into the exception.
        if (ViewLookup.findChildViewById<ImageView>(this, missingId) != null) {
            missingId = R.id.tv_title
            if (ViewLookup.findChildViewById<TextView>(this, missingId) != null) {
                missingId = R.id.widget_checkbox
                checkbox = ViewLookup.findChildViewById<WidgetCheckBoxView>(this, missingId)
            }
        }
        if (checkbox == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = WidgetBinding(this, checkbox, 1)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        ViewCallbacks.register(this, ViewCallback(this, 5))
    }

    override fun setSelection(selected: Boolean) {
        (binding.content as WidgetCheckBoxView).setSelected(selected)
        val drawableRes = if (selected) {
            R.drawable.paylib_native_bg_widget_selected
        } else {
            R.drawable.paylib_native_bg_widget_unselected
        }
        setBackgroundResource(drawableRes)
        // The a_2.b call runs only on selection; deselecting changes just the checkbox state and
        // the background.
        if (selected) {
            a_2.b(binding.content as WidgetCheckBoxView)
        }
    }
}
