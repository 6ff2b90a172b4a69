/*
 * Tracks one payment flow as a single PaymentState that starts as InitialState. updateWithAction
 * sets a launched state built by stateFor, or NoFlowState for an empty command. The other two
 * updates move a launched flow to its purchased or error form and carry the old flowArgs across.
 * States that cannot take an update stay unchanged, and an InvalidStateLog is handed to d_2.h.
 */
package payment.flow

import actions.PaymentAction
import api.ApiException
import com.bumptech.glide.d_2
import commands.EmptyCommand
import commands.RestartCommand
import commands.ResumeCommand
import commands.StartCommand
import failures.PaymentException
import failures.PurchaseException
import logging.LoggerFactory
import requests.InvoiceRequest
import requests.OrderRequest
import requests.ProductRequest
import requests.SingleProductRequest
import states.PaymentState

internal class PaylibStateManager(loggerFactory: LoggerFactory) {

    private val logger = loggerFactory.createLogger("PaylibStateManagerImpl")

    /**
     * Volatile, so a write from one thread is seen by readers on other threads; only this class
     * assigns it.
     */
    @Volatile
    var state: PaymentState = InitialState
        private set

    /**
     * Overwrites any previous state, so a new command restarts the flow; for example, a
     * ResumeCommand with a ProductRequest yields ProductLaunched.
     */
    fun updateWithAction(action: PaymentAction) {
        state = when (action) {
            is StartCommand -> stateFor(action, action.request)
            is RestartCommand -> stateFor(action, action.request)
            is ResumeCommand -> stateFor(action, action.request)
            is EmptyCommand -> NoFlowState
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only product, order and single-product states advance to their Purchased type with the given
     * ids; any unlisted state type throws.
     */
    fun updateWithProductPurchase(invoiceId: String, purchaseId: String) {
        state = when (val oldState = state) {
            is InvoiceState -> {
                // An invoice flow takes no product purchase, so the state stays as it is and an
                // InvalidStateLog of kind 2, naming updateWithProductPurchase, goes to d_2.h.
                d_2.h(logger, InvalidStateLog(oldState, 2))
                oldState
            }

            is NoFlowState -> {
                d_2.h(logger, InvalidStateLog(oldState, 2))
                oldState
            }

            is ProductState -> ProductPurchased(invoiceId, purchaseId, oldState.flowArgs)

            is InitialState -> {
                d_2.h(logger, InvalidStateLog(oldState, 2))
                oldState
            }

            is OrderState -> OrderPurchased(invoiceId, purchaseId, oldState.flowArgs)
            is SingleProductState -> SingleProductPurchased(invoiceId, purchaseId, oldState.flowArgs)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun updateWithError(e: Throwable) {
        // Popup code and message come only from an ApiException's errorInfo; any other throwable
        // leaves both null.
        val apiError = (e as? ApiException)?.errorInfo
        // PurchaseException is tested first, so it wins over PaymentException; any other throwable
        // gives a null purchase code.
        val purchaseErrorCode = when (e) {
            is PurchaseException -> e.code
            is PaymentException -> e.code
            else -> null
        }
        // Invoice errors keep only the purchase code, while the other three flows also get popup
        // fields; NoFlowState and InitialState stay unchanged with kind 0.
        state = when (val oldState = state) {
            is NoFlowState -> {
                d_2.h(logger, InvalidStateLog(oldState, 0))
                oldState
            }
            is InvoiceState -> InvoiceError(purchaseErrorCode, oldState.flowArgs)
            is ProductState -> {
                ProductError(
                    popupErrorCode = apiError?.code,
                    popupErrorMessage = apiError?.message,
                    purchaseErrorCode = purchaseErrorCode,
                    flowArgs = oldState.flowArgs
                )
            }
            is InitialState -> {
                d_2.h(logger, InvalidStateLog(oldState, 0))
                oldState
            }
            is OrderState -> OrderError(
                popupErrorCode = apiError?.code,
                popupErrorMessage = apiError?.message,
                purchaseErrorCode = purchaseErrorCode,
                flowArgs = oldState.flowArgs
            )
            is SingleProductState -> SingleProductError(
                popupErrorCode = apiError?.code,
                popupErrorMessage = apiError?.message,
                purchaseErrorCode = purchaseErrorCode,
                flowArgs = oldState.flowArgs
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Copies the request's ids and per-flow fields into the matching Launched state; an
         * invoice keeps only invoiceId, and an unknown request type throws.
         */
        fun stateFor(
            action: PaymentAction,
            request: d_2,
        ): PaymentState = when (request) {
            is InvoiceRequest -> InvoiceLaunched(
                action = action,
                flowArgs = InvoiceFlowArgs(request.invoiceId),
            )

            is ProductRequest -> ProductLaunched(
                invoiceId = request.invoiceId,
                purchaseId = request.purchaseId,
                action = action,
                flowArgs = ProductFlowArgs(
                    quantity = request.quantity,
                    productId = request.productId,
                    orderId = request.orderId,
                    developerPayload = request.developerPayload,
                ),
            )

            is OrderRequest -> OrderLaunched(
                invoiceId = request.invoiceId,
                purchaseId = request.purchaseId,
                action = action,
                flowArgs = OrderFlowArgs(
                    productId = request.productId,
                    orderId = request.orderId,
                )
            )

            is SingleProductRequest -> SingleProductLaunched(
                invoiceId = request.invoiceId,
                purchaseId = request.purchaseId,
                action = action,
                flowArgs = SingleProductFlowArgs(
                    productId = request.productId,
                )
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
