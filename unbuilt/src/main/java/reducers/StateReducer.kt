package reducers

import actionresult.ActionResult
import actionresult.Cancelled
import actionresult.Done
import actionresult.Failed
import actionresult.Ready
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import cardlist.ScreenState
import cardpayment.CardPaymentContext
import cardpayment.CardPaymentState
import cards.CardVO
import com.bumptech.glide.e_2
import com.sdkit.paylib.paylibnative.ui.common.view.ViewStateParcel
import com.sdkit.paylib.paylibnative.ui.screens.mobileconfirm.viewobjects.MobileConfirmStartParams
import com.sdkit.paylib.paylibnative.ui.screens.paymenterror.PaymentErrorParams
import com.sdkit.paylib.paylibnative.ui.screens.paymentsuccess.PaymentSuccessParams
import errorscreen.PaymentErrorFragment
import errorscreen.PaymentSuccessViewModel
import errorscreen.PaymentSuccessViewState
import futures.CompletionHandle
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred
import mobileconfirm.MobileConfirmRenderState
import mobileconfirm.MobileConfirmState
import lorbetec.FragmentUtils
import paymentflow.BindingFragment
import paymentflow.PaymentViewModel
import paymentscreen.PaymentScreenContext
import paymentscreen.PaymentScreenState
import paymentstate.PaymentFlowState
import paymentstate.PaymentInfo
import ru.rustore.sdk.billingclient.R
import app.sms.confirm.MobileConfirmViewState
import app.sms.confirm.PhoneDescription
import app.sms.confirm.PhoneNumberValidation
import smsconfirm.SmsConfirmFragment
import app.sms.confirm.SmsConfirmViewModel
import successscreen.ConfirmationViewModel
import successscreen.ConfirmationViewState
import successscreen.PaymentSuccessFragment

/* Merged reducer and navigation callbacks; [branch] selects which one runs. */
class StateReducer(
    @JvmField val branch: Int,
    @JvmField val state: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Interprets args, state and payload according to branch. Each branch casts them to its own
     * types, so pairing a branch with the wrong values fails with ClassCastException. Branches 0
     * to 4 return Unit, and the other branches return a new state object.
     */
    override fun invoke(args: Any?): Any? {
        when (branch) {
            // Branch 0 copies a Deferred's outcome into a future. args is the completion cause
            // (null on success), state is the CompletionHandle and payload is the Deferred.
            0 -> {
                val fail = args as Throwable?
                val handle = state as CompletionHandle
                if (fail == null) {
                    val deferred = payload as Deferred<Any?>
                    // getCompleted throws IllegalStateException if the Deferred has not completed,
                    // so this path relies on being invoked only after completion with a null
                    // cause.
                    val result = deferred.getCompleted()
                    // finished is set before the holder check, so it becomes true even when there
                    // is no holder or the future rejects the result.
                    handle.finished = true
                    val holder = handle.holder
                    if (holder != null) {
                        // complete returns false if the future already has an outcome. In that
                        // case the handle keeps its references.
                        val success = holder.future.complete(result)
                        if (success) {
                            // Once the future holds the outcome, result, holder and job are
                            // cleared so the handle stops referencing them.
                            handle.result = null
                            handle.holder = null
                            handle.job = null
                        }
                    }
                } else if (fail !is CancellationException) {
                    // Any cause that is not a CancellationException completes the future
                    // exceptionally with that same throwable.
                    handle.finished = true

                    val holder = handle.holder
                    if (holder != null) {
                        val success = holder.future.completeExceptionally(fail)
                        if (success) {
                            handle.result = null
                            handle.holder = null
                            handle.job = null
                        }
                    }
                } else {
                    // A CancellationException cause cancels the future instead of storing the
                    // exception as a failure.
                    handle.finished = true

                    val holder = handle.holder
                    if (holder != null) {
                        // The same clearing rule applies as on the other paths: references are
                        // dropped only when cancel reports success.
                        val success = holder.future.cancel(true)
                        if (success) {
                            handle.result = null
                            handle.holder = null
                            handle.job = null
                        }
                    }
                }
                return Unit
            }
            // Branches 1 to 4 are fragment transaction callbacks. state is the FragmentUtils
            // passed to setup, payload is the screen argument, and each branch replaces whatever
            // is in fragment_container.
            1 -> {
                val transaction = args as FragmentTransaction
                // setup is applied to the transaction before the replace is recorded in it.
                FragmentUtils.setup(state as FragmentUtils, transaction)
                // The fragment is given as a class, so the FragmentManager creates the instance
                // and hands it the bundle, here with the params under PARAMETERS_KEY.
                transaction.replace(
                    R.id.fragment_container,
                    PaymentSuccessFragment::class.java,
                    bundleOf("PARAMETERS_KEY" to payload as PaymentSuccessParams)
                )
                return Unit
            }
            2 -> {
                val transaction = args as FragmentTransaction
                FragmentUtils.setup(state as FragmentUtils, transaction)
                // The bundle is filled by hand so that a null error action leaves ERROR_ACTION
                // absent instead of storing a null entry.
                val bundle = Bundle()
                val errorAction = payload as ViewStateParcel?
                if (errorAction != null) {
                    bundle.putParcelable("ERROR_ACTION", errorAction)
                }
                transaction.replace(
                    R.id.fragment_container,
                    BindingFragment::class.java,
                    bundle
                )
                return Unit
            }
            3 -> {
                val transaction = args as FragmentTransaction
                FragmentUtils.setup(state as FragmentUtils, transaction)
                // The start params travel under param_mobile_confirmation_start_params.
                transaction.replace(
                    R.id.fragment_container,
                    SmsConfirmFragment::class.java,
                    bundleOf("param_mobile_confirmation_start_params" to
                            payload as MobileConfirmStartParams)
                )
                return Unit
            }
            4 -> {
                val transaction = args as FragmentTransaction
                FragmentUtils.setup(state as FragmentUtils, transaction)
                // Same pattern as branch 1, with the error params under PARAMETERS_KEY.
                transaction.replace(
                    R.id.fragment_container,
                    PaymentErrorFragment::class.java,
                    bundleOf("PARAMETERS_KEY" to payload as PaymentErrorParams)
                )
                return Unit
            }
            // Branch 5 marks one card as loading. For example, items with ids 1, 2 and 3 and a
            // card id of 2 give a list where only the second item is copied with isLoading set to
            // true. Other items are reused unchanged, and every item sharing the id is marked.
            5 -> {
                val parameter = args as ScreenState
                val card = payload as CardVO
                return parameter.copy(
                    items = parameter.items.asSequence().map {
                        if (it.id == card.id) it.copy(isLoading = true)
                        else it
                    }.toList()
                )
            }
            6 -> {
                val parameter = args as PaymentScreenState
                val context = payload as PaymentScreenContext
                // isBusy is true whenever progress is not idle, while isShown is read separately
                // from the same progress.
                return parameter.copy(
                    payment = this.state as PaymentInfo,
                    isBusy = !context.progress.isIdle(),
                    isShown = context.progress.isShown()
                )
            }
            // Branch 7 builds the payment screen state after an action result. state holds the
            // ActionResult and payload holds the view model.
            7 -> {
                val pf = args as PaymentFlowState
                val amount = pf.payment?.amount
                val viewModel = payload as PaymentViewModel
                // This takes the name of the first payment way whose mapped ordinal equals the
                // selected way's ordinal. If both sides are null the comparison is true, and with
                // no match wayName stays null.
                val wayName = pf.payment?.paymentWays?.firstOrNull {
                    e_2.a(it)?.ordinal ==
                            viewModel.selectedWay.selectedWay.value?.ordinal
                }?.name
                val action = this.state as ActionResult<Unit>
                // Done, Cancelled and Failed all yield the same Details. Only Ready derives its
                // view state from the action's payment way. A missing amount or way name becomes
                // an empty string.
                val viewState = when (action) {
                    is Done -> ViewStateParcel.Details(
                        merchantPrice = amount ?: "",
                        actionName = wayName ?: ""
                    )
                    is Ready -> e_2.b(action.paymentWay)
                    is Cancelled, is Failed -> ViewStateParcel.Details(
                        merchantPrice = amount ?: "",
                        actionName = wayName ?: ""
                    )
                }

                // with makes the view model's reducer the receiver, so reduce runs on it, with the
                // button state mapped from the chosen view state.
                return with(viewModel.reducer) {
                    reduce(
                        payment = pf.payment,
                        action = action,
                        buttonState = viewModel.buttonMapper.map(viewState),
                        errorAction = pf.errorMessage
                    )
                }
            }
            // Branch 8 reduces with the PaymentInfo held in state rather than the flow's own
            // payment, and always passes Done. An invisible payment maps to the Empty view state.
            8 -> {
                val pf = args as PaymentFlowState

                val paymentInfo = this.state as PaymentInfo
                val viewState = if (paymentInfo.isVisible) {
                    ViewStateParcel.Details(
                        merchantPrice = paymentInfo.amount,
                        actionName = paymentInfo.paymentActionByCard
                    )
                } else {
                    ViewStateParcel.Empty
                }

                val viewModel = payload as PaymentViewModel
                return with(viewModel.reducer) {
                    reduce(
                        payment = paymentInfo,
                        action = Done(Unit),
                        buttonState = viewModel.buttonMapper.map(viewState),
                        errorAction = pf.errorMessage
                    )
                }
            }
            // Branch 9 swaps roles: state holds the view model and payload is an already built
            // ViewStateParcel, mapped directly to the button state.
            9 -> {
                val pf = args as PaymentFlowState

                val viewModel = this.state as PaymentViewModel
                return with(viewModel.reducer) {
                    reduce(
                        payment = pf.payment,
                        action = Done(Unit),
                        buttonState = viewModel.buttonMapper.map(payload as ViewStateParcel),
                        errorAction = pf.errorMessage
                    )
                }
            }
            // Branch 10 ignores args and builds a fresh render state from the stored payment and
            // the progress of the payload state.
            10 -> {
                val parameter = payload as MobileConfirmState
                val isProgress = !parameter.progress.isIdle()
                val isShown = parameter.progress.isShown()
                return MobileConfirmRenderState(
                    payment = state as PaymentInfo,
                    isProgress = isProgress,
                    isShown = isShown
                )
            }
            // Branch 11 initialises the SMS screen from the start params: the code length, the
            // formatted description and whether progress is shown.
            11 -> {
                val viewState = args as MobileConfirmViewState
                val viewModel = this.state as SmsConfirmViewModel
                val startParams = payload as MobileConfirmStartParams
                // The description comes from a string resource, with the phone number substituted
                // into its format argument.
                val description = PhoneDescription(
                    value = viewModel.context.getString(
                        R.string.paylib_native_enter_code_sent_on,
                        startParams.phoneNumber
                    )
                )
                return viewState.copy(
                    codeLength = startParams.smsConstraints.codeLength,
                    description = description,
                    isShown = viewModel.progress.isShown()
                )
            }
            // Branch 12 validates the entered code held in payload. It reads the phone number and
            // constraints from the view model rather than from start params.
            12 -> {
                val viewState = args as MobileConfirmViewState
                val viewModel = this.state as SmsConfirmViewModel
                val description = PhoneDescription(
                    value = viewModel.context.getString(
                        R.string.paylib_native_enter_code_sent_on,
                        viewModel.phoneNumber
                    )
                )
                // The pattern is compiled on every call, and an invalid constraint pattern throws
                // PatternSyntaxException here.
                val pattern = Pattern.compile(viewModel.smsConstraints.pattern)
                val codeLength = viewModel.smsConstraints.codeLength
                val error = payload as String
                // matches requires the whole string to fit the pattern, and the length must also
                // equal codeLength. With codeLength 4 and a digit pattern, "1234" is valid, while
                // "123" and "12345" are not.
                val isValid = pattern.matcher(error).matches() && error.length == codeLength
                return viewState.copy(
                    description = description,
                    validation = PhoneNumberValidation(isValid = isValid)
                )
            }
            // Branch 13 copies the card payment state with the stored payment and flags derived
            // from the context's progress.
            13 -> {
                val pf = args as CardPaymentState
                val context = payload as CardPaymentContext
                val isBusy = !context.progress.isIdle()
                val isShown = context.progress.isShown()
                // isBusy is the negation of idle progress, so any non-idle progress marks the
                // screen busy.
                val paymentInfo = this.state as PaymentInfo
                return pf.copy(
                    payment = paymentInfo,
                    isBusy = isBusy,
                    isShown = isShown
                )
            }
            // Branch 14 ignores args. A null or empty message gives isVisible false, and the
            // progress flag comes from the payload view model.
            14 -> {
                val message = this.state as String?
                return PaymentSuccessViewState(
                    message = message,
                    isVisible = !(message.isNullOrEmpty()),
                    isProgressVisible = (payload as PaymentSuccessViewModel).progress.isShown()
                )
            }
            else -> {
                // Every other branch value, including negative ones, lands here. args is the
                // current confirmation state.
                val parameter = args as ConfirmationViewState
                val viewModel = payload as ConfirmationViewModel
                // A copy of the PaymentInfo is built field by field, and only amount may change. A
                // non-null overrideAmount replaces the stored amount, otherwise the original
                // amount is kept.
                val paymentInfo = this.state as PaymentInfo
                return parameter.copy(
                    paymentInfo = PaymentInfo(
                        invoiceId = paymentInfo.invoiceId,
                        subtitle = paymentInfo.subtitle,
                        title = paymentInfo.title,
                        amount = viewModel.overrideAmount ?: paymentInfo.amount,
                        isVisible = paymentInfo.isVisible,
                        paymentWays = paymentInfo.paymentWays,
                        paymentActionByCard = paymentInfo.paymentActionByCard,
                        loyaltyInfoState = paymentInfo.loyaltyInfoState
                    ),
                    isProgress = !(viewModel.progress.isIdle()),
                    isShown = viewModel.progress.isShown()
                )
            }
        }
    }
}
