/*
 * Fetches a single purchase by id over the invoice API. fetchPurchase logs the attempt, builds a
 * path under the application id with optional purchase_state and wait query parameters, and sends
 * a GET. A PurchaseApiProvider in mode 0 parses the response. The client exposes its Json so that
 * parser can read it back.
 */
package app.purchases

import app.info.AppInfoProvider
import app.invoice.InvoiceLogMessage
import app.invoice.InvoiceType
import app.json.Json
import logging.LoggerFactory
import app.network.InvoiceApi
import app.network.RequestMapper
import app.util.toQuery
import com.bumptech.glide.d_2

class PurchasesNetworkClient(
    purchasesUrlPathProvider: PurchasesUrlPathProvider,
    networkClient: InvoiceApi,
    infoProvider: AppInfoProvider,
    json: Json,
    loggerFactory: LoggerFactory,
) {

    private val purchasesNetworkClientLogger = loggerFactory.create("PurchasesNetworkClientImpl")

    private val urlPathProvider = purchasesUrlPathProvider
    private val networkClient = networkClient
    private val infoProvider = infoProvider
    val json = json
    suspend fun fetchPurchase(
        purchaseId: String,
        purchaseState: Int,
        waitTimeout: Int?,
    ): Any? {
        d_2.g(
            purchasesNetworkClientLogger,
            InvoiceLogMessage(purchaseId, 6),
        )

        // Example: with application id app1, purchase p9, state 0 and timeout 30, the path ends in
        // purchases/p9 and only the wait pair, valued "30", goes into the query.
        val purchasesPath = String.format("gmarkt/v2/applications/%s/purchases", infoProvider.getApplicationId())
        // A purchase state of 0 means no state filter.
        val queryParams = listOfNotNull(
            if (purchaseState != 0) "purchase_state" to d_2.d(purchaseState) else null,
            waitTimeout?.let { "wait" to it.toString() },
        )
        var url = "$purchasesPath/$purchaseId"
        // With no state filter and no timeout, the URL gets no question mark at all.
        if (queryParams.isNotEmpty()) {
            val queryString = queryParams.toQuery()
            url = "$url?$queryString"
        }

        // waitTimeout also serves as the request timeout in milliseconds; a null timeout passes
        // timeoutMs as null.
        return networkClient.request(
            url = url,
            method = RequestMapper.GET,
            invoiceType = InvoiceType.PURCHASES,
            timeoutMs = waitTimeout?.toLong(),
            responseParser = PurchaseApiProvider(
                networkClient = this,
                method = 0,
            ),
        )
    }
}
