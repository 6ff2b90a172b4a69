/*
 * Lazily builds a log line with the invoice id and the current invoice's id, printing null when
 * there is no current invoice.
 */
package app.invoice.tasks

import app.domain.InvoiceRef

internal class FetchInvoiceDetailsLog(
    private val invoiceId: String,
    private val currentInvoice: InvoiceRef?,
) : () -> String {
    override fun invoke(): String =
        "fetchAllInvoiceDetails() invoiceId($invoiceId) currentInvoiceId(${currentInvoice?.id})"
}
