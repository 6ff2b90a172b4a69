package app.network

import errors.NetworkException
import model.ApiResponse
import tracing.B3Context
import util.RandomIds

class SendRequestAction(
    private val invoiceApi: InvoiceApi,
    private val url: String,
    private val responseParser: ResponseParser,
) {
    /**
     * Sends a request to [url] with fresh B3 trace ids and parses the answer.
     * A failure is reported and rethrown together with the trace id.
     */
    suspend operator fun invoke(): ApiResponse {
        // Fresh ids on every call, so each request has its own trace.
        val trace = B3Context(RandomIds.generate(32), RandomIds.generate(16))
        val factory = invoiceApi.requestFactory.builderFactory
        val requestBuilder = RequestBuilder(factory.jsonProvider.get(), factory.loggerProvider.get())
        requestBuilder.url = url
        requestBuilder.method = 1
        requestBuilder.addB3Headers(trace)

        return try {
            val rawResponse = invoiceApi.execute(requestBuilder)
            invoiceApi.parseResponse(trace, rawResponse, responseParser)
        } catch (e: Exception) {
            invoiceApi.errorLogger.logError(requestBuilder, e)
            throw NetworkException(e.message, trace.traceId, e)
        }
    }
}
