/*
 * Handles the two card-saving choices on the ZalroDex screen. Each choice sends an analytics
 * event, replaces the view model's state and routes to web payment.
 */
package zalrodex

import analytics.CardSavingChoiceEvent
import android.view.View
import com.sdkit.paylib.paylibnative.ui.screens.webpayment.viewobjects.a_2

class ZalroDexClickListener(
    val owner: ZalroDexFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Mode 0 records the choice as true. Any other mode records it as false and passes false
        // as the first argument to showWebPayment.
        when (mode) {
            0 -> {
                val viewModel = owner.viewModel

                viewModel.analytics.send(CardSavingChoiceEvent(true))

                val state = viewModel.state
                val value = state.value
                // The new state sets its first flag to true and carries over showAdditionalTitle
                // from the current value.
                state.value = ZalroDexViewState(true, value.showAdditionalTitle)

                viewModel.router.showWebPayment(a_2(true, null, false, false))
            }

            else -> {
                val viewModel = owner.viewModel

                viewModel.analytics.send(CardSavingChoiceEvent(false))

                val state = viewModel.state
                val value = state.value
                state.value = ZalroDexViewState(true, value.showAdditionalTitle)
                viewModel.router.showWebPayment(a_2(false, null, false, false))
            }
        }
    }
}
