/*
 * Requests a fresh SMS code under a loading flag. On failure it posts the error as an effect.
 * Otherwise it stores the new constraints, then, depending on constraints.a, either resets the
 * timer text or emits an event and starts a countdown.
 */
package app.sms.confirm

import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

class ResendCodeJob(
  val viewModel: SmsConfirmViewModel
) {

  suspend operator fun invoke() {
    viewModel.state.value = viewModel.state.value.copy(isLoading = true)
    val result = viewModel.smsUseCase.requestSmsCode()
    result.exceptionOrNull()?.let {
      viewModel.postEffect(com.bumptech.glide.e_2.d(null, it))
      viewModel.state.value = viewModel.state.value.copy(isLoading = false)
      // Early return leaves the stored constraints and timer text unchanged.
      return
    }
    val constraints: SmsConfirmConstraints = result.getOrThrow()
    viewModel.constraints = constraints
    if (!constraints.a) {
      viewModel.state.value = viewModel.state.value.copy(timerText = ResendTimerText.DEFAULT)
    } else {
      viewModel.events.emit(Unit)
      // the constraint is given in seconds, the timer runs in milliseconds
      ResendTimer(constraints.c * 1000L, viewModel).start()
    }
    viewModel.state.value = viewModel.state.value.copy(isLoading = false)
  }
}
