/*
 * Describes one invoice as returned by the server: its date and status, the invoice, available
 * cards and methods, and payment info, plus the BaseResponse meta and error.
 */
package app.response

import errors.ErrorInfo
import invoice.Invoice
import invoice.PaymentInfo
import app.billing.model.BaseResponse
import app.billing.model.RequestMeta

data class GetInvoiceResponse(
    val applicationCode: String?,
    val applicationName: String?,
    override val meta: RequestMeta?,
    val invoiceDate: String,
    val invoiceStatus: InvoiceStatus,
    val image: String?,
    val invoice: Invoice?,
    val cards: List<Card>,
    val methods: List<Method>,
    val paymentInfo: PaymentInfo?,
    override val error: ErrorInfo?,
) : BaseResponse
