package net.ralmero.trust

import android.net.http.X509TrustManagerExtensions
import javax.net.ssl.X509TrustManager

/**
 * Pair of [X509TrustManager] and extension for that [X509TrustManager]
 *
 * @property trustManager Trust manager
 * @property trustExtensions Extension for [X509TrustManager] that adds functions created for android
 **/
internal data class X509TrustPair(
    val trustManager: X509TrustManager,
    val trustExtensions: X509TrustManagerExtensions,
)
