package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

/**
 * Lazy error-stream supplier; it yields null when the server sent no error body.
 */
internal class b_2(private val a: HttpsURLConnection) : () -> InputStream? {

    override fun invoke(): InputStream? {
        return a.errorStream
    }
}
