/*
 * Builds a ButtonsScreenBinding from a root view. Child views are looked up one by one in a fixed
 * order, and the first missing one aborts with an exception naming it.
 */
package zalrodex

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ButtonsScreenBinding
import app.ui.binding.InfoBlockBinding
import app.ui.binding.LoadingViewBinding
import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton
import ru.rustore.sdk.billingclient.R
import viewbinding.PaymentState

class ZalroDexBindingFactory : (View) -> ButtonsScreenBinding {

    /**
     * The lookups nest, so each one runs only if the previous one found its view. The proposal and
     * title views are checked for presence but are not kept in the binding.
     */
    override fun invoke(p0: View): ButtonsScreenBinding {
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.additional_title
        val additionalTitleView = PaymentState.findChildViewById(p0, id)

        if (additionalTitleView != null) {
            val additionalTitle = InfoBlockBinding.bindInfo(additionalTitleView)
            // id is reassigned before each lookup, so after a failure it still names the view that
            // was not found.
            id = R.id.button_action
            val actionButton = PaymentState.findChildViewById(p0, id) as PaylibButton?

            if (actionButton != null) {
                id = R.id.button_cancel
                val cancelButton = PaymentState.findChildViewById(p0, id) as PaylibButton?

                if (cancelButton != null) {
                    id = R.id.content
                    val content = PaymentState.findChildViewById(p0, id) as ConstraintLayout?

                    if (content != null) {
                        id = R.id.loading
                        val loadingView = PaymentState.findChildViewById(p0, id)

                        if (loadingView != null) {
                            val loading = LoadingViewBinding.bind(loadingView)

                            id = R.id.proposal

                            if ((PaymentState.findChildViewById(p0, id) as TextView?) != null) {
                                id = R.id.title

                                if ((PaymentState.findChildViewById(p0, id) as TextView?) != null) {
                                    // Succeeds only if the root itself is a ConstraintLayout.
                                    // Otherwise the cast throws ClassCastException rather than the
                                    // NullPointerException below.
                                    val constraintLayout = p0 as ConstraintLayout

                                    return ButtonsScreenBinding(
                                        constraintLayout,
                                        additionalTitle,
                                        actionButton,
                                        cancelButton,
                                        content,
                                        loading
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. The message uses the resource name of the
        // last id tried.
        throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(id))
    }

    companion object {
        /**
         * A single shared instance, which works because the factory holds no state.
         */
        val BINDER = ZalroDexBindingFactory()
    }
}
