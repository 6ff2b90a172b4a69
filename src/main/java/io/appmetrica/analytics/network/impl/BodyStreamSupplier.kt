package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

/**
 * Lazy body-stream supplier; the getter throws on HTTP error statuses, so it is only read when
 * invoked.
 */
internal class a_2(private val a: HttpsURLConnection) : () -> InputStream {

    override fun invoke(): InputStream {
        return a.inputStream
    }
}
