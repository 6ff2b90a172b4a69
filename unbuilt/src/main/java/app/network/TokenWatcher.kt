/*
 * Requests a payment token from the TokenProvider, with a reason taken from a volatile state flag.
 * It logs a masked form of the token and returns only tokens whose value is not empty.
 */
package app.network

import com.bumptech.glide.d_2
import logging.LoggerFactory
import tokenprovider.TokenProvider
import tokenprovider.TokenRequestReason
import tokens.InvoiceType
import tokens.Token

internal class TokenWatcher(
    private val tokenProvider: TokenProvider,
    loggerFactory: LoggerFactory,
) {

    private val logger = loggerFactory.get("PaylibTokenWatcher")

    // 1 requests a refresh, 2 reports an authorization error.
    @Volatile
    private var refreshState: Int = 1
    /**
     * The reason comes from refreshState, and after any provider response the state goes back to
     * 1. The masked text is built only if the DeferredMessage is invoked. A null or empty token
     * returns null.
     */
    suspend fun fetchToken(invoiceType: InvoiceType): Token? {
        val tokenRequestType = when (refreshState) {
            1 -> TokenRequestReason.REFRESH
            2 -> TokenRequestReason.AUTHORIZATION_ERROR
            else -> throw NoWhenBranchMatchedException()
        }
        val token = tokenProvider.requestToken(tokenRequestType, invoiceType)
        d_2.g(logger, DeferredMessage(token, 0))
        refreshState = 1
        return token?.takeIf { it.value.isNotEmpty() }
    }
}
