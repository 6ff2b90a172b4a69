/*
 * Exception carrying optional request metadata, a numeric code and optional error texts.
 */
package payment.exception

import app.billing.model.RequestMeta

data class PaylibDomainException(
    val meta: RequestMeta?,
    val code: Int,
    val errorMessage: String? ,
    val errorDescription : String?
) : Throwable()
