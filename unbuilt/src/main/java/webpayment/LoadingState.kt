package webpayment

import com.bumptech.glide.d_2

/**
 * Loading state with an optional message for the user
 */
internal data class LoadingState(
    val userMessage: String?
) : d_2(19) {
    /**
     * Replaces the generated data-class text, so output reads Loading(userMessage=...).
     */
    override fun toString(): String = "Loading(userMessage=$userMessage)"
}
