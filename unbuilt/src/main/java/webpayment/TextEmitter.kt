/*
 * Emits the held text, which may be null, to the view model's linkSignal.
 */
package webpayment

class TextEmitter(
    private val viewModel: WebPaymentViewModel,
    private val text: String?
) {
    suspend fun emit() {
        viewModel.linkSignal.emit(text)
    }
}
