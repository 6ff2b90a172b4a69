/*
 * Fetches one invoice with an executed-status filter and a wait parameter, and uses the same
 * timeout for both the query and the client request.
 */
package app.invoice.tasks

import app.device.toQueryParameters
import app.domain.InvoiceType
import app.invoice.InvoiceRepository
import app.invoice.PurchaseLogMessage
import app.invoice.ServiceCall
import app.network.RequestMapper
import app.util.toQueryString

internal suspend fun InvoiceRepository.getInvoiceStatus(invoiceId: String, longPollTimeoutSeconds : Long?): Any? {
    com.bumptech.glide.d_2.g(logger, PurchaseLogMessage(invoiceId))
    // A null timeout becomes 30, giving "&inv_status=executed&wait=30" in the URL and 30L as the
    // request timeout.
    val timeout = longPollTimeoutSeconds ?: 30L
    val deviceInfo = buildDeviceInfo()

    val url = invoiceUrlPathProvider.run {
        "smartpay/v1/invoices/$invoiceId?${deviceInfo.toQueryParameters().toQueryString()}&inv_status=executed&wait=$timeout"
    }

    return networkClient.request(
        url,
        RequestMapper.Invoice,
        InvoiceType.INVOICE,
        timeout,
        ServiceCall(this, 1),
    )
}
