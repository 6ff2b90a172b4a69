/*
 * Logs request failures through a logger tagged "LoggingInterceptor". Messages are passed as
 * lambdas, so formatting is deferred until invocation. Mode 1 of PrefixedLazyString passes the
 * text through without the sandbox prefix.
 */
package network

import app.network.RequestBuilder
import logging.LoggerFactory
import logging.PrefixedLazyString
import logs.TaggedLogger

class NetworkLogger(loggerFactory: LoggerFactory) {

    @JvmField
    val logger: TaggedLogger = loggerFactory.create("LoggingInterceptor")

    fun logFailure(request: RequestBuilder, e: Exception?) {
        logLazy(
            NetworkActionLambda(
                0,
                request,
                e,
            )
        )
    }

    fun logLazy(message: () -> Any?) {
        com.bumptech.glide.d_2.g(logger, PrefixedLazyString(1, message))
    }
}
