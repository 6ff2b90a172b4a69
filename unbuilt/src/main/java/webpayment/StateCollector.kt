/*
 * Suspends while emitting one Unit signal to the view model's refresh.
 */
package webpayment

class StateCollector(
    private val viewModel: WebPaymentViewModel
) {
    suspend fun collect() {
        viewModel.refresh.emit(Unit)
    }
}
