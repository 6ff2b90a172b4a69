/*
 * Reacts to an error-screen action: id 0 sends Retry and then reloads the view model, and any
 * other id sends Dismiss.
 */
package webpayment

import app.events.Dismiss
import app.events.Retry

class ErrorHandler(
    private val viewModel: WebPaymentViewModel,
    private val id: Int
) : () -> Unit {

    override operator fun invoke() {
        when (id) {
            0 -> {
                viewModel.events.send(Retry)
                viewModel.reload()
            }

            else -> {
                viewModel.events.send(Dismiss)
            }
        }
    }
}
