/*
 * Reduces the screen state after a rejected code: sets a pluralized error text and marks phone
 * validation false, keeping other fields via copy.
 */
package app.sms.confirm

import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

import ru.rustore.sdk.billingclient.R

class ConfirmErrorReducer(val viewModel: SmsConfirmViewModel, val attempts: Int, val constraints: SmsConfirmConstraints) :
   (MobileConfirmViewState) -> MobileConfirmViewState {

  override fun invoke(current: MobileConfirmViewState): MobileConfirmViewState {
    val res = viewModel.context.resources
    // The attempts value both selects the plural form and fills the first format argument.
    val text = res.getQuantityString(
      R.plurals.paylib_native_error_sms_code,
      attempts,
      attempts,
      constraints.h
    )
    return current.copy(
      errorText = ErrorText(text),
      phoneValidation = PhoneNumberValidation(false)
    )
  }
}
