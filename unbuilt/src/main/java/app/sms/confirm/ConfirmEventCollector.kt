/*
 * Emits one Unit into the view model's events flow per invocation.
 */
package app.sms.confirm

class ConfirmEventCollector(
  val viewModel: SmsConfirmViewModel
) {

  suspend operator fun invoke() {
    viewModel.events.emit(Unit)
  }
}
