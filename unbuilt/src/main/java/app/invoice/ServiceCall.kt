/*
 * Decodes a network response into an API model chosen by tag, using the owning client's json
 * format. It then passes the model to handle along with a RequestMeta carrying the trace id read
 * from that same response.
 */
package app.invoice

import app.api.GetInvoiceApi
import app.api.PostInvoiceApi
import app.api.RequestSmsApi
import app.api.VerifyPhoneNumberApi
import app.billing.model.RequestMeta
import app.json.parse
import app.network.NetworkClientResponse
import app.network.ResponseParser
import app.response.GetInvoiceResponse
import app.response.PostInvoiceResponse
import app.response.RequestSmsResponse
import app.response.VerifyPhoneNumberResponse

// The tag selects which API model the response is decoded into
internal class ServiceCall(
    private val owner: InvoiceNetworkClientImpl,
    private val tag: Int
) : ResponseParser<Any?> {
    override fun call(response: NetworkClientResponse): Any = when (tag) {
        // Tags 0, 1 and 3 decode the same way, as GetInvoiceResponse into GetInvoiceApi.
        0 -> owner.json.parse<GetInvoiceResponse, GetInvoiceApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
        1 -> owner.json.parse<GetInvoiceResponse, GetInvoiceApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
        // Tag 2 is the one payInvoice passes, for PostInvoiceResponse.
        2 -> owner.json.parse<PostInvoiceResponse, PostInvoiceApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
        3 -> owner.json.parse<GetInvoiceResponse, GetInvoiceApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
        // Tag 4 reads a phone verification reply. Tag 5 and every other value fall to the SMS
        // request decoding below.
        4 -> owner.json.parse<VerifyPhoneNumberResponse, VerifyPhoneNumberApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
        else -> owner.json.parse<RequestSmsResponse, RequestSmsApi>(response).handle(
            meta = RequestMeta(traceId = TraceIdParser.parseTraceId(response)),
        )
    }
}
