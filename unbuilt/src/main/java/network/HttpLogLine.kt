package network

import httpmodel.HttpRequest

/**
 * Mode 0 formats an outgoing request line, any other mode an incoming one.
 */
class HttpLogLine(
    @JvmField val request: HttpRequest,
    @JvmField val text: String?,
    @JvmField val mode: Int,
) : () -> String {

    override operator fun invoke(): String = when (mode) {
        0 -> "--> [" + com.bumptech.glide.e_2.g(request) + "] " + text
        else -> "<-- [" + com.bumptech.glide.e_2.g(request) + "] " + text
    }
}
