/*
 * Carries the purchase and invoice identifiers together as one value.
 */
package payment.change

data class ChangePaymentMethodPayload(
    val purchaseId: String,
    val invoiceId: String
)
