/*
 * Supplies a fixed set of log or event payloads, each picked by a private integer kind and built
 * only when the instance is invoked. The private constructor means the companion object's shared
 * instances are the only ones, one per kind from 0 to 29. Invoke maps the kind to a string, or to
 * Unit for kinds 21 and 22. Callers pass an instance wherever a () -> Any is expected, so the
 * value is produced on demand.
 */
package lorbetec

internal class ScreenEventName private constructor(
    private val kind: Int,
) : () -> Any {

    /**
     * Each kind from 0 to 28 has its own branch. Any other value falls through to the else branch,
     * and among the companion instances that is only kind 29.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "pushZalroDexScreen"
        1 -> "pushCardsScreen"
        2 -> "pushDeeplinkResultScreen"
        3 -> "pushFirstScreen"
        4 -> "pushManualUpdateScreen"
        5 -> "pushMobileConfirmationScreen"
        6 -> "pushMobileInputScreen"
        7 -> "pushPaymentScreen"
        8 -> "onPause"
        9 -> "Библиотека находится в неконсистентном состоянии"
        10 -> "onViewPaused() LongPooling активен - недожидаемся и переходим на ручное обновление"
        11 -> "onViewPaused() LongPooling не активен"
        12 -> "fetchAllInvoiceDetails() updating..."
        13 -> "fetchAllInvoiceDetails() completed"
        14 -> "fetchAllInvoiceDetails() not changed"
        15 -> "fetchAllInvoiceDetails() failure"
        16 -> "fetchInvoiceDetails() updating..."
        17 -> "fetchInvoiceDetails() completed"
        18 -> "fetchInvoiceDetails() not changed"
        19 -> "confirmPayment() start..."
        20 -> "confirmPayment() finished!"
        // Kinds 21 and 22 yield Unit instead of a string, so whoever invokes these two entries
        // receives no text.
        21 -> Unit
        22 -> Unit
        23 -> "fetchInvoice() fetchInvoiceDetails completed"
        24 -> "onPaymentButtonClick"
        25 -> "fetchInvoice() started..."
        26 -> "init"
        27 -> "closeRequested"
        28 -> "updateDetails"
        else -> "getPurchasesV2"
    }

    companion object {
        val zalroDexScreen = ScreenEventName(0)
        val cardsScreen = ScreenEventName(1)
        val deeplinkResultScreen = ScreenEventName(2)
        val firstScreen = ScreenEventName(3)
        val manualUpdateScreen = ScreenEventName(4)
        val mobileConfirmationScreen = ScreenEventName(5)
        val mobileInputScreen = ScreenEventName(6)
        val paymentScreen = ScreenEventName(7)
        val onPause = ScreenEventName(8)
        val libraryInconsistentState = ScreenEventName(9)

        val longPollingActiveOnViewPaused = ScreenEventName(10)
        val longPollingInactiveOnViewPaused = ScreenEventName(11)

        val fetchAllInvoiceDetailsUpdating = ScreenEventName(12)
        val fetchAllInvoiceDetailsCompleted = ScreenEventName(13)
        val fetchAllInvoiceDetailsNotChanged = ScreenEventName(14)
        val fetchAllInvoiceDetailsFailure = ScreenEventName(15)
        val fetchInvoiceDetailsUpdating = ScreenEventName(16)
        val fetchInvoiceDetailsCompleted = ScreenEventName(17)
        val fetchInvoiceDetailsNotChanged = ScreenEventName(18)
        val confirmPaymentStarted = ScreenEventName(19)
        val confirmPaymentFinished = ScreenEventName(20)
        val unitScreenEventA = ScreenEventName(21)
        val unitScreenEventB = ScreenEventName(22)
        val fetchInvoiceCompleted = ScreenEventName(23)
        val onPaymentButtonClick = ScreenEventName(24)
        val fetchInvoiceStarted = ScreenEventName(25)
        val init = ScreenEventName(26)
        val closeRequested = ScreenEventName(27)
        val updateDetails = ScreenEventName(28)

        /**
         * Kind 29 has no branch of its own and is served by the else case of the when in invoke.
         */
        val getPurchasesV2 = ScreenEventName(29)
    }
}
