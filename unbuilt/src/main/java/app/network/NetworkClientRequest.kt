/*
 * Carries the B3 tracing context of one network client request.
 */
package app.network

import tracing.B3Context

data class NetworkClientRequest(
    val b3: B3Context
)
