/*
 * Holds an error message string; being a data class, compares by text.
 */
package app.sms.confirm

import app.args.BaseFlowArgs

data class ErrorText(val text: String) : BaseFlowArgs() {
}
