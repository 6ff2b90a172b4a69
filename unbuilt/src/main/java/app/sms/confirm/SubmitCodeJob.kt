/*
 * Submits the entered code under a loading flag. On success, confirmedState and true go to a
 * helper. An InvalidSmsCodeException stores its constraints and reduces an error, and other
 * failures post an effect.
 */
package app.sms.confirm

import app.errors.InvalidSmsCodeException

class SubmitCodeJob(
  val viewModel: SmsConfirmViewModel,
  val code: String
) {

  suspend operator fun invoke() {
    viewModel.state.value = viewModel.state.value.copy(isLoading = true)
    val result = viewModel.smsUseCase.confirmSmsCode(code)
    if (result.isSuccess) {
      com.bumptech.glide.c_2.C(viewModel.confirmedState, true)
    }
    val e = result.exceptionOrNull()
    if (e != null) {
      if (e is InvalidSmsCodeException) {
        viewModel.constraints = e.constraints
        // With h = 5 and b = 2, the error reducer receives 3.
        val delta = e.constraints.h - e.constraints.b
        viewModel.reduceState(ConfirmErrorReducer(viewModel, delta, e.constraints))
      } else {
        viewModel.postEffect(com.bumptech.glide.e_2.d(null, e))
      }
      viewModel.state.value = viewModel.state.value.copy(isLoading = false)
    }
  }
}
