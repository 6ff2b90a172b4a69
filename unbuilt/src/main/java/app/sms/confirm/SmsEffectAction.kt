package app.sms.confirm

import app.work.ReducerLambda

import ru.rustore.sdk.billingclient.R

class SmsEffectAction(
  val viewModel: SmsConfirmViewModel,
  val kind: Int
) {

  operator fun invoke() {
    // kind 0 reduces the state, any other kind reports an expired SMS code
    when (kind) {
      0 -> viewModel.reduceState(ReducerLambda(viewModel, 11))
      else -> {
        // Both optional arguments are null; the message goes out as a one-off effect and is not
        // kept in state.
        val message = com.sdkit.paylib.paylibnative.ui.screens.paymenterror.a_2.a_3(
          R.string.paylib_native_sms_code_expired,
          null,
          null
        )
        viewModel.postEffect(message)
      }
    }
  }
}
