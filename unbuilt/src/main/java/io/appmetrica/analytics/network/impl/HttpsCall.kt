/*
 * Performs one blocking HTTPS request and reports every Throwable it catches inside the returned
 * Response. The execute method opens the connection and rejects one that is not HTTPS. It then
 * lets a apply the headers and client settings, writes the body for POST, reads the status,
 * headers, body and error stream, and disconnects. A failure while opening ends the call at once
 * with an error Response, while a later failure is recorded together with whatever was already
 * read.
 */
package io.appmetrica.analytics.network.impl

import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response

import java.net.URL
import java.net.URLConnection

import javax.net.ssl.HttpsURLConnection

internal class HttpsCall(
    private val client: NetworkClient,
    private val request: Request,
    private val c: d_2
) : Call {

    constructor(client: NetworkClient, request: Request) : this(
        client,
        request,
        d_2()
    )

    /**
     * Client settings that are null are skipped, so the connection keeps its own defaults for
     * them. This must run before the connection is connected, because a URLConnection rejects
     * property changes after that.
     */
    fun a(connection: HttpsURLConnection) {
        for ((key, value) in request.headers) {
            connection.addRequestProperty(key, value)
        }

        client.readTimeout?.let { connection.readTimeout = it }
        client.connectTimeout?.let { connection.connectTimeout = it }
        client.useCaches?.let { connection.useCaches = it }
        client.instanceFollowRedirects?.let { connection.instanceFollowRedirects = it }

        connection.requestMethod = request.method

        client.sslSocketFactory?.let {
            connection.sslSocketFactory = it
        }
    }

    override fun execute(): Response {
        val connection: URLConnection
        try {
            connection = URL(request.url).openConnection()
        } catch (connectException: Throwable) {
            return Response(connectException)
        }

        if (connection !is HttpsURLConnection) {
            return Response(IllegalArgumentException("Connection created for ${request.url} does not represent https connection"))
        }

        // The defaults describe a failed exchange: empty bodies, status 0 and no headers. If any
        // step throws, every field after it keeps its default.
        var responseStreamData = ByteArray(0)
        var errorStreamData = ByteArray(0)
        var statusCode = 0
        var headers: Map<String, List<String>>? = null
        var receiveSuccess = false
        var receiveFatalException: Throwable? = null

        try {
            a(connection)
            // Only POST sends a body, and doOutput has to be set before the output stream is
            // requested.
            if (request.method == "POST") {
                connection.doOutput = true
                connection.outputStream?.use {
                    it.write(request.body)
                    it.flush()
                }
            }

            statusCode = connection.responseCode
            headers = connection.headerFields
            responseStreamData = e_2.a(client.maxResponseSize, BodyStreamSupplier(connection))
            errorStreamData = e_2.a(client.maxResponseSize, ErrorStreamSupplier(connection))
            // This is set only after both streams are read. A throw at any earlier point reports
            // failure but keeps the status and headers already captured.
            receiveSuccess = true
        } catch (receivingFailed: Throwable) {
            receiveFatalException = receivingFailed
        }

        // Disconnect runs on success and on failure, and its own errors are swallowed so they
        // cannot replace the result.
        try {
            connection.disconnect()
        } catch (ignore: Throwable) {
            // Ignore
        }

        return Response(
            receiveSuccess,
            statusCode,
            responseStreamData,
            errorStreamData,
            headers,
            receiveFatalException
        )
    }
}
