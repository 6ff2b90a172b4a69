/*
 * Immutable state holding a payment state, an optional action link and a sandbox flag.
 */
package webpayment

import com.bumptech.glide.d_2

internal data class WebPaymentViewState(
    val webPaymentState: d_2,
    val actionLink: String?,
    val isSandbox: Boolean
)
