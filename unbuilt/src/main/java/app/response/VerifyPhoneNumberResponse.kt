/*
 * Result of verifying a phone number, shaped like the SMS request result: nullable meta, error and
 * SMS confirmation constraints.
 */
package app.response

import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import errors.ErrorInfo
import app.billing.model.BaseResponse
import app.billing.model.RequestMeta

data class VerifyPhoneNumberResponse(
    override val meta: RequestMeta?,
    override val error: ErrorInfo?,
    val smsConfirmConstraints: SmsConfirmConstraints?
) : BaseResponse
