/*
 * Builds a log message lazily from an optional throwable, with prefix and formatting chosen by
 * integer kind; unknown kinds repeat kind 0.
 */
package app.network

import logging.ThrowableFormatter

class ErrorMessageProvider(
    private val error: Throwable?,
    private val kind: Int,
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "Throwable: " + ThrowableFormatter.format(error!!)
        1 -> "makeReturnDeeplink: " + error!!.message
        2 -> "openSbolPayDeeplink: " + error!!.message
        3 -> "loadInvoiceDetails onFailure error = " + error
        // A null error prints as "showError error(null)".
        4 -> "showError error(" + error?.let { ThrowableFormatter.format(it) } + ')'
        else -> "Throwable: " + ThrowableFormatter.format(error!!)
    }
}
