/*
 * Runs one of ten behaviours, chosen by variant, on a single argument, casting that argument and
 * the bound receiver to the types the behaviour needs. Variant 0 maps a PaymentMethod to the
 * PaymentType of the same name. Variants 1, 2, 4, 5, 7 and 8 forward a view action or event to the
 * receiver's reporter with a fixed code, and the web payment ones also pass the current view
 * object and then call onReported. Variant 3 starts the purchases request, 6 hands an error to an
 * ErrorSink, and any other value passes a ViewCommand to the web payment view model.
 */
package app.ui

import actions.StatusAction
import actions.ViewAction
import actions.ViewCommand
import actions.ViewEvent
import app.billing.ConstantLabelLambda
import app.network.InvoiceApi
import app.purchases.PurchaseApiProvider
import app.purchases.PurchasesNetworkClient
import errors.ErrorSink
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import model.InvoiceType
import model.PaymentMethod
import payment.PaymentType
import screen.ViewContract
import util.Quantity
import viewmodel.ViewModelFactory
import viewmodel.ViewModelHolder
import webpayment.WebPaymentViewModel

// One class backs several function references; variant selects the referenced function.
class FunctionAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * A variant given an argument or bound receiver of another type fails with ClassCastException
     * at the casts, since receiver is the bound receiver passed to the constructor.
     */
    override fun invoke(o: Any?): Any? {
        when (variant) {
            0 -> {
                val method = o as PaymentMethod
                return when (method) {
                    PaymentMethod.CARD -> PaymentType.CARD
                    PaymentMethod.MOBILE -> PaymentType.MOBILE
                    PaymentMethod.WEBPAY -> PaymentType.WEBPAY
                    PaymentMethod.TINKOFF -> PaymentType.TINKOFF
                    PaymentMethod.SBOLPAY -> PaymentType.SBOLPAY
                    PaymentMethod.BISTRO -> PaymentType.BISTRO
                }
            }
            1 -> {
                val action = o as ViewAction
                val holder = receiver as ViewModelHolder
                // The index Quantity.indexOf gives for the status code selects an entry of
                // ViewModelFactory.indices. Entries 1 to 3 map to themselves and 4 becomes 5. Any
                // other entry throws NoWhenBranchMatchedException.
                val code = when (ViewModelFactory.indices[Quantity.indexOf(action.status.code)]) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                // Status actions are reported with code 9, plain actions and events with 4, and
                // web payment events with 7.
                holder.reporter.report(StatusAction(code), 9, null)
                return Unit
            }
            2 -> {
                val event = o as ViewEvent
                (receiver as ViewModelHolder).reporter.report(event, 4, null)
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = o as Continuation<Any?>?
                val client = receiver as PurchasesNetworkClient
                com.bumptech.glide.d_2.g(client.logger, ConstantLabelLambda.REQUEST_MESSAGE)
                // The application id fills the single %s, so an id "abc" gives
                // "gmarkt/v2/applications/abc/purchases".
                val path = String.format("gmarkt/v2/applications/%s/purchases", client.appIdProvider.appId())
                val kind = InvoiceType.PURCHASES
                val parser = PurchaseApiProvider(client, 3)
                // The continuation is passed through, and the request's result is returned
                // unchanged rather than Unit.
                return InvoiceApi.request(client.httpClient, path, kind, parser, continuation)
            }
            4 -> {
                val action = o as ViewAction
                (receiver as ViewContract).reporter.report(action, 4, null)
                return Unit
            }
            5 -> {
                val event = o as ViewEvent
                (receiver as ViewContract).reporter.report(event, 4, null)
                return Unit
            }
            6 -> {
                // A null error is passed on as it is.
                val error = o as Throwable?
                (receiver as ErrorSink).onError(error)
                return Unit
            }
            7 -> {
                val action = o as ViewAction
                val viewModel = receiver as WebPaymentViewModel
                val viewObject = viewModel.viewObject
                // The view object is read before reporting, and onReported runs only after report
                // returns.
                viewModel.reporter.report(action, 4, viewObject)
                viewModel.onReported()
                return Unit
            }
            8 -> {
                val event = o as ViewEvent
                val viewModel = receiver as WebPaymentViewModel
                val viewObject = viewModel.viewObject
                viewModel.reporter.report(event, 7, viewObject)
                viewModel.onReported()
                return Unit
            }
            else -> {
                // Every variant above 8, and any negative one, ends here.
                val command = o as ViewCommand
                (receiver as WebPaymentViewModel).handle(command)
                return Unit
            }
        }
    }
}
