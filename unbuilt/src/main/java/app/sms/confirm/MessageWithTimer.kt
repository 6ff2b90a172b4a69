/*
 * Carries the formatted resend countdown text stored in the state's timerText.
 */
package app.sms.confirm

import app.state.PaymentState

data class MessageWithTimer(val text: String) : PaymentState() {
}
