/*
 * Immutable request metadata carrying one non-null trace identifier string.
 */
package app.billing.model

data class RequestMeta(
    val traceId: String,
)
