package app.network

import api.ErrorDetailsHolder
import api.InvoiceType
import exceptions.AuthException
import exceptions.ClientErrorException
import exceptions.ServerErrorException
import exceptions.UnexpectedResponseException
import ids.IdGenerator
import logging.LoggerFactory
import platform.HttpEngine
import provide.InstanceProvider
import responses.ApiResponse
import responses.CodedErrorResponse
import responses.ResponseWithError
import trace.TraceContext

/** 处理 401/403/511 重试后的完整令牌刷新请求。 */
class TokenRefreshRequest(
    private val requestInvoker: (RequestBuilder) -> RequestBuilder,
    private val requestSender: InvoiceApi,
    private val endpointPath: String,
    private val requestContext: InvoiceType,
    private val timeoutMillis: Long?,
    private val responseParser: ResponseParser,
) {
    /**
     * 执行请求，在需要时刷新令牌并重试请求。
     *
     * 首次尝试返回 401/403 或错误码 511/5 时，用同一个请求对象重试一次。
     *
     * @return 成功时返回解析后的响应结果
     */
    suspend fun invoke(): Any? {
        // One trace (ids of 32 and 16 characters) covers both attempts, so a retried call carries
        // the same trace id.
        val trace = TraceContext(IdGenerator.generate(32), IdGenerator.generate(16))
        val providers = requestSender.dependencies.requestBuilderProviders
        val builder = RequestBuilder(
            (providers.first as InstanceProvider<*>).get() as HttpEngine,
            (providers.second as InstanceProvider<*>).get() as LoggerFactory,
        )
        val serverConfig = requestSender.serverConfig
        // A base URL for this request context wins over the general one. If both are null or
        // blank, a built-in default host is used.
        val baseUrl = serverConfig?.baseUrl(requestContext) ?: serverConfig?.baseUrl
        val url = StringBuilder().append(
            if (baseUrl == null || baseUrl.isBlank()) {
                "https://smartmarket.online." + String(charArrayOf('s', 'b', 'e', 'r')) + "bank.ru/"
            } else {
                baseUrl
            },
        ).append(endpointPath).toString()
        builder.url = url
        // Trace and timeout go on the builder that requestInvoker returns, which may not be the
        // one passed in.
        val requestBuilder = requestInvoker(builder)
        requestBuilder.applyTrace(trace)
        requestBuilder.timeout = timeoutMillis

        var httpResponse = requestSender.execute(trace, requestBuilder, requestContext)
        var parsedResponse = requestSender.parse(trace, httpResponse, responseParser) as ApiResponse
        val code = httpResponse.response.code
        // Retry once on HTTP 401/403 or a body error code of 511 or 5. A missing error code does
        // not trigger the retry.
        if (code == 401 || code == 403 ||
            (parsedResponse as? ResponseWithError)?.error?.code.let { it == 511 || it == 5 }
        ) {
            val tokenWatcher = requestSender.tokenWatcher
            com.bumptech.glide.d_2.g(tokenWatcher.logger, AuthRetryLogMessage())
            tokenWatcher.refreshState = 2

            // The same builder and trace are reused, and there is no second retry.
            httpResponse = requestSender.execute(trace, requestBuilder, requestContext)
            parsedResponse = requestSender.parse(trace, httpResponse, responseParser) as ApiResponse
        }

        // This runs before the status mapping, so an error code of 511 or 5 after the retry throws
        // AuthException even on HTTP 200.
        if ((parsedResponse as? ResponseWithError)?.error?.code.let { it == 511 || it == 5 }) {
            throw AuthException(
                url = requestBuilder.url.toString(),
                traceId = trace.traceId,
                description = "Auth error from PayLib api",
            )
        }

        // Only 200 counts as success. Other 2xx codes end in UnexpectedResponseException.
        return when (httpResponse.response.code) {
            200 -> parsedResponse
            401, 403 -> throw AuthException(
                httpResponse.response.code,
                httpResponse.response.message,
                httpResponse.request.url,
                trace.traceId,
            )
            in 500..600 -> throw ServerErrorException(
                httpResponse.response.code,
                httpResponse.response.message,
                httpResponse.request.url,
                (parsedResponse as? CodedErrorResponse)?.errorMessage,
                (parsedResponse as? CodedErrorResponse)?.code,
                trace.traceId,
                (parsedResponse as? ErrorDetailsHolder)?.errorDetails(),
            )
            400, 404 -> throw ClientErrorException(
                httpResponse.response.code,
                httpResponse.response.message,
                httpResponse.request.url,
                (parsedResponse as? CodedErrorResponse)?.errorMessage,
                (parsedResponse as? CodedErrorResponse)?.code,
                trace.traceId,
                (parsedResponse as? ErrorDetailsHolder)?.errorDetails(),
            )
            else -> throw UnexpectedResponseException(
                httpResponse.response.code,
                httpResponse.response.message,
                httpResponse.request.url,
                trace.traceId,
            )
        }
    }
}
