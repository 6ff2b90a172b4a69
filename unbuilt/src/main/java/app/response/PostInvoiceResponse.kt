/*
 * Result of posting an invoice: BaseResponse meta and error plus optional SMS confirmation
 * constraints, a deep link and a form URL, each nullable.
 */
package app.response

import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import errors.ErrorInfo
import app.billing.model.BaseResponse
import app.billing.model.RequestMeta

data class PostInvoiceResponse(
    override val meta: RequestMeta?,
    override val error: ErrorInfo?,
    val smsConfirmConstraints: SmsConfirmConstraints?,
    val sbolPayDeepLink: String?,
    val formUrl: String?
) : BaseResponse
