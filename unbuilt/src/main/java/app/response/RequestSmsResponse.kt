/*
 * Result of requesting an SMS: BaseResponse meta and error plus optional SMS confirmation
 * constraints, all nullable.
 */
package app.response

import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import errors.ErrorInfo
import app.billing.model.BaseResponse
import app.billing.model.RequestMeta

data class RequestSmsResponse(
    override val meta: RequestMeta?,
    override val error: ErrorInfo?,
    val smsConfirmConstraints: SmsConfirmConstraints?
) : BaseResponse
