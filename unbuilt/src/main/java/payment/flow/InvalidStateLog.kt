package payment.flow

import states.PaymentState

/**
 * Message for a state update attempted from an invalid state; [kind] selects the update method named in it.
 */
internal class InvalidStateLog(
    val state: PaymentState,
    val kind: Int,
) : () -> Any {
    /**
     * updateWithError passes 0 and updateWithProductPurchase passes 2. Any kind other than 0 or 1
     * gives the product-purchase text.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "updateWithError: trying to switch from invalid state $state"
        1 -> "updateWithOrderId: trying to switch from invalid state $state"
        else -> "updateWithProductPurchase: trying to switch from invalid state $state"
    }
}
