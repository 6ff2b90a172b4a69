/*
 * Fetches purchase info for one purchase ID. It logs the request first, then builds a query with
 * the CONFIRMED state and the wait seconds. Parsing is delegated to ApplicationsCall with kind 1,
 * so the response is decoded as an ApplicationsResponse.
 */
package purchases

import app.billing.invoice.InvoiceType
import app.billing.result.ApplicationsResult
import app.json.JsonCodec
import app.network.InvoiceApi
import app.payment.PaymentAction
import logging.LoggerFactory

internal class ApplicationsClient(
  private val applicationsUrlPathProvider: UrlPathProvider,
  private val networkClient: InvoiceApi,
  val json: JsonCodec,
  loggerFactory: LoggerFactory,
) {
  private val logger = loggerFactory.create("ApplicationsNetworkClientImpl")

  suspend fun requestPurchaseInfo(purchaseId: String, waitSec: Int): ApplicationsResult {
    logger.log(PurchaseInfoLog(waitSec, purchaseId))
    val parameters =
      arrayListOf(
        Pair("purchase_state", PurchaseState.CONFIRMED.toName()),
        Pair("wait", waitSec.toString()),
      )
    val url = "gmarkt/v1/applications/purchases/$purchaseId"
    // Parameters always holds two pairs, so the query string is always appended to the URL.
    return networkClient.request(
      urlPath =
        if (parameters.isNotEmpty()) "$url?${PaymentAction.toQueryString(parameters)}" else url,
      invoiceType = InvoiceType.APPLICATIONS,
      call = ApplicationsCall(this, 1),
    )
  }
}
