/*
 * Connects the view model's error resolver to its handlers. Each kind of error payload goes to the
 * matching showError overload on the view model. Retry, dismiss and link actions go to
 * ErrorHandler and EventHandler instances that all share the same view model.
 */
package webpayment

import app.errors.ErrorResolution
import app.ui.FunctionAdapter

class ErrorsObserver(
    private val viewModel: WebPaymentViewModel
) {
    suspend fun observe() {
        val errorResolver = viewModel.errorResolver
        // Each adapter binds viewModel as its receiver, so a resolved error calls showError on
        // that same instance.
        val onPaymentStatusError = FunctionAdapter(
            1, viewModel, WebPaymentViewModel::class.java, "showError",
            "showError(Lcom/sdkit/paylib/paylibnative/ui/common/error/ErrorType\$WithPaymentStatusPayload;)V", 0,
            7
        )
        val onPurchaseStateError = FunctionAdapter(
            1, viewModel, WebPaymentViewModel::class.java, "showError",
            "showError(Lcom/sdkit/paylib/paylibnative/ui/common/error/ErrorType\$WithPurchaseStatePayload;)V", 0,
            8
        )
        val onThrowableError = FunctionAdapter(
            1, viewModel, WebPaymentViewModel::class.java, "showError",
            "showError(Lcom/sdkit/paylib/paylibnative/ui/common/error/ErrorType\$WithThrowable;)V", 0,
            9
        )
        // Retry, dismiss and link handlers plus the typed showError callbacks
        ErrorResolution(
            errorResolver,
            ErrorHandler(viewModel, 0),
            ErrorHandler(viewModel, 1),
            EventHandler(viewModel, 0),
            onPaymentStatusError,
            onPurchaseStateError,
            onThrowableError
        ).resolve(0)
    }
}
