/*
 * Turns a network response into one of the purchase API response types, chosen by the integer code
 * passed as method. The Json comes from networkClient and must be a JsonImpl, because its
 * serializersModule is read. Every branch hands a_2.a the request class, that module, the Json and
 * the response's JSON string. It then casts the result to MappableResponse and invokes it with a
 * RequestMeta built from b_2.a(response).
 */
package app.purchases

import app.billing.model.RequestMeta
import app.json.JsonImpl
import app.network.NetworkClientResponse
import app.network.ResponseParser
import app.network.response.MappableResponse
import app.purchases.api.PurchaseCheckRequest
import app.purchases.api.PurchaseCheckResponse
import app.purchases.api.PurchaseConsumeRequest
import app.purchases.api.PurchaseConsumeResponse
import app.purchases.api.PurchaseDetailsRequest
import app.purchases.api.PurchaseDetailsResponse
import app.purchases.api.PurchaseListRequest
import app.purchases.api.PurchaseListResponse
import app.purchases.api.PurchaseStateRequest
import app.purchases.api.PurchaseStateResponse
import ru.rustore.sdk.billingclient.serialization.a_2
import ru.rustore.sdk.billingclient.serialization.b_2

/**
 * method selects the branch in execute: 0 details, 1 list, 2 state and 3 consume, and any other
 * value, negative ones included, falls to the check branch.
 */
class PurchaseApiProvider(
    private val networkClient: PurchasesNetworkClient,
    private val method: Int,
) : ResponseParser<Any> {

    /**
     * The return type is Any, so callers must cast the result to the type that matches the code
     * they chose; a wrong cast inside a branch throws ClassCastException rather than returning
     * null.
     */
    override fun execute(response: NetworkClientResponse): Any {
        // The Json is read from the client on each call, so the parser keeps no reference of its
        // own; a Json that is not a JsonImpl makes the cast in any branch throw.
        val json = networkClient.json
        return when (this.method) {
            // PurchasesNetworkClient.fetchPurchase builds this parser with method 0, so its
            // responses take this branch and come back as PurchaseDetailsResponse.
            0 -> (
                a_2.a(
                    PurchaseDetailsRequest::class.java,
                    (json as JsonImpl).json.serializersModule,
                    json,
                    response.getJsonString(),
                ) as MappableResponse
                )
                .invoke(RequestMeta(b_2.a(response))) as PurchaseDetailsResponse
            1 -> (
                a_2.a(
                    PurchaseListRequest::class.java,
                    (json as JsonImpl).json.serializersModule,
                    json,
                    response.getJsonString(),
                ) as MappableResponse
                )
                .invoke(RequestMeta(b_2.a(response))) as PurchaseListResponse
            2 -> (
                a_2.a(
                    PurchaseStateRequest::class.java,
                    (json as JsonImpl).json.serializersModule,
                    json,
                    response.getJsonString(),
                ) as MappableResponse
                )
                .invoke(RequestMeta(b_2.a(response))) as PurchaseStateResponse
            3 -> (
                a_2.a(
                    PurchaseConsumeRequest::class.java,
                    (json as JsonImpl).json.serializersModule,
                    json,
                    response.getJsonString(),
                ) as MappableResponse
                )
                .invoke(RequestMeta(b_2.a(response))) as PurchaseConsumeResponse
            else -> (
                a_2.a(
                    PurchaseCheckRequest::class.java,
                    (json as JsonImpl).json.serializersModule,
                    json,
                    response.getJsonString(),
                ) as MappableResponse
                )
                .invoke(RequestMeta(b_2.a(response))) as PurchaseCheckResponse
        }
    }
}
