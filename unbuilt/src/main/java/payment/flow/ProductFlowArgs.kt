/*
 * Holds a product purchase flow's arguments, with equality based on their values, so instances
 * with the same product, order, quantity and payload compare equal.
 */
package payment.flow

import flowargs.BaseFlowArgs

internal class ProductFlowArgs(
    val quantity: Int?,
    val productId: String,
    val orderId: String?,
    val developerPayload: String?,
) : BaseFlowArgs() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFlowArgs) return false
        return productId == other.productId &&
            orderId == other.orderId &&
            quantity == other.quantity &&
            developerPayload == other.developerPayload
    }

    /**
     * Uses the usual 31-multiplier hash over the same four fields that equals compares, counting
     * null as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = result * 31 + (orderId?.hashCode() ?: 0)
        result = result * 31 + (quantity?.hashCode() ?: 0)
        result = result * 31 + (developerPayload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ProductFlowArgs(productId=$productId, orderId=$orderId, quantity=$quantity, developerPayload=$developerPayload)"

    companion object {
        /**
         * Copies args with only orderId replaced; passing null clears it.
         */
        fun withOrderId(args: ProductFlowArgs, orderId: String?) = ProductFlowArgs(
            quantity = args.quantity,
            productId = args.productId,
            orderId = orderId,
            developerPayload = args.developerPayload,
        )
    }
}
