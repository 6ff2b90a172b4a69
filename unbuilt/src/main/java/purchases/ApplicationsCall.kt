/*
 * Turns a network response into a billing result, with the path chosen by kind. Kind 0 decodes a
 * PurchaseInfoResponse and yields a PurchaseInfoResult, and every other value decodes an
 * ApplicationsResponse and yields an ApplicationsResult. Both paths decode the response's JSON
 * string using the owner's codec and its config, wrap b_2.a(response) in a RequestMeta, and map
 * it. A ClassCastException is thrown if owner.json is not a JsonCodecImpl or if the mapped type
 * differs.
 */
package purchases

import app.billing.model.RequestMeta
import app.billing.model.ApplicationsResponse
import app.billing.model.PurchaseInfoResponse
import app.billing.result.ApplicationsResult
import app.billing.result.PurchaseInfoResult
import app.json.JsonCodecImpl
import app.mapper.ResultMapper
import app.network.NetworkClientResponse
import app.network.ResponseParser
import ru.rustore.sdk.billingclient.serialization.a_2
import ru.rustore.sdk.billingclient.serialization.b_2

internal class ApplicationsCall(private val owner: ApplicationsClient, private val kind: Int) : ResponseParser {
  override fun call(response: NetworkClientResponse): Any {
    return if (kind == 0) {
      val parse =
        a_2.a(
          PurchaseInfoResponse::class.java,
          (owner.json as JsonCodecImpl).settings.config,
          owner.json,
          response.jsonString) as ResultMapper
      val meta = RequestMeta(b_2.a(response))
      val result = parse.map(meta) as PurchaseInfoResult
      return result
    } else {
      val parse =
        a_2.a(
          ApplicationsResponse::class.java,
          (owner.json as JsonCodecImpl).settings.config,
          owner.json,
          response.jsonString) as ResultMapper
      val meta = RequestMeta(b_2.a(response))
      val result = parse.map(meta) as ApplicationsResult
      return result
    }
  }
}
