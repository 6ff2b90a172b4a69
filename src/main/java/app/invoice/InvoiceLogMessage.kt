/*
 * Builds debug log text lazily: invoke() picks a message template by the integer tag and inserts
 * value into it, so the string is only assembled when a logger calls the function. For example,
 * tag 3 with value "abc" gives "verifyPhoneNumber(abc)".
 */
package app.invoice

// The tag selects which log message is built
internal class InvoiceLogMessage(
    private val value: String,
    private val tag: Int
) : Function0<Any> {
    /**
     * Tags 8 and 18 produce identical text. Any tag outside 0 to 19, negatives included, falls to
     * the openUrl message.
     */
    override fun invoke(): Any = when (tag) {
        0 -> "getFullInvoice($value)"
        1 -> "getInvoice($value)"
        2 -> "requestSmsWithVerifyCode($value)"
        3 -> "verifyPhoneNumber($value)"
        4 -> "confirmPurchase($value)"
        5 -> "deletePurchase($value)"
        6 -> "getPurchaseInfoV2($value)"
        7 -> "openBankApp deeplink($value)"
        8 -> "changePaymentMethod: $value"
        9 -> "makeReturnDeeplink: returnDeeplink($value)"
        10 -> "openSbolPayDeeplink: payDeeplink($value)"
        11 -> "loadInvoiceDetails invoiceId = $value"
        12 -> "encoded deeplinkDetails = $value"
        13 -> "deeplink = '$value'"
        14 -> "parseFinishDeeplink $value"
        15 -> "Cannot open uri == $value"
        16 -> "deletePurchase purchaseId=$value"
        17 -> "getPurchaseInfoV2 purchaseId=$value"
        18 -> "changePaymentMethod: $value"
        19 -> "webPayment.webPaymentWebView.loadUrl($value)"
        else -> "openUrl($value)"
    }
}
