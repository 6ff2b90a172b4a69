/*
 * Works like the plain invoice fetch but asks for all invoice info, and passes a request mapper
 * and a value of 10 to the client.
 */
package app.invoice.tasks

import app.device.toQueryParameters
import app.domain.InvoiceType
import app.invoice.InvoiceLogMessage
import app.invoice.InvoiceRepository
import app.invoice.ServiceCall
import app.network.RequestMapper
import app.util.toQueryString

internal suspend fun InvoiceRepository.fetchInvoiceDetails(invoiceId: String): Any? {
    com.bumptech.glide.d_2.g(logger, InvoiceLogMessage(invoiceId, 0))

    val deviceInfo = buildDeviceInfo()

    // The 10 in this query and the 10L argument below carry the same number, so a change to one
    // leaves the other as it was.
    val url = invoiceUrlPathProvider.run {
        "smartpay/v1/invoices/$invoiceId?${deviceInfo.toQueryParameters().toQueryString()}&all_info=true&time_to_get_ext_info=10"
    }

    return networkClient.request(
        url,
        RequestMapper.Invoice,
        InvoiceType.INVOICE,
        10L,
        ServiceCall(this, 3),
    )
}
