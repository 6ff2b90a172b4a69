/*
 * Lazily supplies an HTTPS connection's response body stream, which is only opened when the
 * supplier is invoked.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class BodyStreamSupplier(private val connection: HttpsURLConnection) : () -> InputStream {

    override fun invoke(): InputStream {
        return connection.inputStream
    }
}
