/*
 * Fetches the payment status once and turns the outcome into either purchase handling or a posted
 * screen result on the view model.
 */
package webpayment

import app.payment.PurchaseStatus
import app.result.ScreenState
import app.state.StatusResponse
import app.status.PaymentStatus

class PaymentStatusLoader(
    private val viewModel: WebPaymentViewModel
) {
    suspend fun load() {
        val paymentStatusResult = viewModel.statusTask.execute()
        if (paymentStatusResult.isSuccess) {
            val statusResponse: StatusResponse =
                paymentStatusResult.getOrNull() as StatusResponse
            val status: PurchaseStatus = statusResponse.status
            if (status is PaymentStatus) {
                viewModel.handlePurchase(status.payload)
            } else {
                // Any status other than PaymentStatus posts a result with no error attached.
                viewModel.postResult(ScreenState(false, null))
            }
        }
        // This is checked separately, so a failed fetch posts its exception.
        val throwable: Throwable? = paymentStatusResult.exceptionOrNull()
        if (throwable != null) {
            viewModel.postResult(ScreenState(false, throwable))
        }
    }
}
