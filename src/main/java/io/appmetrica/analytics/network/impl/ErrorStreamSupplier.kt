/*
 * Lazily supplies an HTTPS connection's error stream, which may be null, only when the supplier is
 * invoked.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ErrorStreamSupplier(private val connection: HttpsURLConnection) : () -> InputStream? {

    override fun invoke(): InputStream? {
        return connection.errorStream
    }
}
