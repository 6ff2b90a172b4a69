/*
 * Selecting a payment method just delegates to payInvoice with the same invoice id and method.
 */
package app.invoice.tasks

import app.domain.PaymentMethod
import app.invoice.InvoiceRepository

internal suspend fun InvoiceRepository.selectPaymentMethod(invoiceId: String, paymentMethod: PaymentMethod) =
    payInvoice(invoiceId, paymentMethod)
