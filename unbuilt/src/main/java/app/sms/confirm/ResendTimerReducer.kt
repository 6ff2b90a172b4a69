/*
 * Reduces state to show the resend countdown, formatting timeLeftSeconds into the resend-after
 * string and storing it as the timer text.
 */
package app.sms.confirm

import ru.rustore.sdk.billingclient.R

class ResendTimerReducer(val timeLeftSeconds: Long, val viewModel: SmsConfirmViewModel) :
  (MobileConfirmViewState) -> MobileConfirmViewState {

  override fun invoke(current: MobileConfirmViewState): MobileConfirmViewState {
    val text = viewModel.context.getString(R.string.paylib_native_resend_code_after, timeLeftSeconds)
    return current.copy(timerText = MessageWithTimer(text))
  }
}
