/*
 * Requests one invoice by id: it logs the call, gathers device information, appends that
 * information as query parameters to the invoice path, and sends the request through the network
 * client, returning its result untyped.
 */
package app.invoice.tasks

import app.device.toQueryParameters
import app.domain.InvoiceType
import app.invoice.InvoiceLogMessage
import app.invoice.InvoiceRepository
import app.invoice.ServiceCall
import app.network.sendRequest
import app.util.toQueryString

internal suspend fun InvoiceRepository.fetchInvoice(invoiceId: String): Any? {
    com.bumptech.glide.d_2.g(logger, InvoiceLogMessage(invoiceId, 1))

    val deviceInfo = buildDeviceInfo()

    val url = invoiceUrlPathProvider.run {
        "smartpay/v1/invoices/$invoiceId?${deviceInfo.toQueryParameters().toQueryString()}"
    }

    return networkClient.sendRequest(
        url,
        InvoiceType.INVOICE,
        ServiceCall(this, 0),
    )
}
