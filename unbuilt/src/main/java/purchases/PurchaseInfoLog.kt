/*
 * When invoked, supplies a log message for a purchase-info request, always reporting the CONFIRMED
 * state.
 */
package purchases

internal class PurchaseInfoLog(private val waitSec: Int, private val purchaseId: String) :
  () -> String {
  private val purchaseState = PurchaseState.CONFIRMED

  override fun invoke(): String {
    return "getApplicationPurchaseInfo($purchaseId, $purchaseState, waitSec=$waitSec)"
  }
}
