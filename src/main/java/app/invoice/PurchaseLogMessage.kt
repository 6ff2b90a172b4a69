/*
 * Builds purchase log text lazily from an id and a payload, with tag choosing the template; a null
 * payload prints as "null".
 */
package app.invoice

// The tag selects which log message is built
internal class PurchaseLogMessage(
    private val id: String,
    private val developerPayload: String?,
    private val tag: Int
) : Function0<Any> {
    /**
     * Shorthand for tag 0: PurchaseLogMessage("7") yields "getInvoice(7) with status(executed)".
     */
    constructor(id: String) : this(id = id, developerPayload = "executed", tag = 0)

    override fun invoke(): Any = when (tag) {
        0 -> "getInvoice($id) with status($developerPayload)"
        1 -> "confirmPurchase purchaseId=$id, developerPayload=$developerPayload"
        else -> "buyApplication(appsCode=$id, developerPayload=$developerPayload)"
    }
}
