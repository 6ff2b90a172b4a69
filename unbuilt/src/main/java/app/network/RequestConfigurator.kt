/*
 * Applies one edit, chosen by integer kind, to an untyped target: kinds 0 to 2 set a
 * RequestBuilder's method code and body, 3 copies a PaymentScreen with a new message, 4 and others
 * copy a WebPaymentViewState as loading or failed.
 */
package app.network

import app.billing.model.PaymentScreen
import webpayment.WebPaymentState
import webpayment.WebPaymentViewState

class RequestConfigurator(
    private val payload: String?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Defaults to kind 0 with a null body.
     */
    constructor() : this(null, 0)

    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> (target as RequestBuilder).apply {
            method = 4
            body = payload
        }
        1 -> (target as RequestBuilder).apply {
            val bodyString = payload!!
            method = 2
            body = bodyString
        }
        2 -> (target as RequestBuilder).apply {
            val bodyString = payload!!
            method = 3
            body = bodyString
        }
        3 -> (target as PaymentScreen).copy(message = payload)
        4 -> (target as WebPaymentViewState).copy(state = WebPaymentState.Loading, url = payload)
        else -> (target as WebPaymentViewState).copy(state = WebPaymentState.Failed(payload))
    }
}
