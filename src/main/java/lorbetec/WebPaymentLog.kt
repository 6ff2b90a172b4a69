/*
 * Builds a log line with both flags interpolated, and the string is only formatted when the
 * instance is invoked.
 */
package lorbetec

internal class WebPaymentLog(
    private val isCardShouldBeSaved: Boolean,
    private val isBackEnabled: Boolean,
) : () -> Any {

    override fun invoke(): Any =
        "pushWebPaymentScreen isCardShouldBeSaved($isCardShouldBeSaved) isBackEnabled($isBackEnabled)"
}
