/*
 * Pairs a raw JSON response body with its originating request.
 */
package app.network

data class NetworkClientResponse(
    val request: NetworkClientRequest,
    val jsonString: String
)
