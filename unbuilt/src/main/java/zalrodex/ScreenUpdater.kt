/*
 * Renders one view state onto one fragment's views, with kind choosing which pair of state and
 * fragment types the two untyped inputs are cast to. Kind 0 switches the ZalroDex screen between
 * loading and content, and kind 1 lays out the payment-ways screen, including the animated offer
 * label. Kind 2 covers the processing screen, kind 3 the result screen, and any other kind the
 * web-payment screen, which can also launch an external link. Every branch maps state flags to
 * VISIBLE or GONE. The local rv is the fallback visibility, which stays GONE everywhere except in
 * the result branch.
 */
package zalrodex

import android.content.Intent
import android.net.Uri
import android.view.View
import animation.OfferAnimationCallbacks
import app.ui.binding.InfoBlockBinding
import invoice.BaseFlowArgs
import lambdas.LogMessageFactory
import paymentstate.PaymentWaysViewState
import paymentways.BindingFragment
import paymentways.ScreenUpdaterAction
import processing.ProcessingFragment
import processing.ProcessingViewState
import result.ResultFragment
import result.ResultViewState
import ru.rustore.sdk.billingclient.R
import status.FinalStatus
import status.PendingStatus
import status.ProcessingStatus
import transition.DelayedTransition
import webpayment.ContentState
import webpayment.LoadingState
import webpayment.WebPaymentFragment
import webpayment.WebPaymentStep
import webpayment.WebPaymentViewState

/**
 * Renders a view state on the screen selected by [kind].
 */
class ScreenUpdater(
    val kind: Int,
    private val receiver: Any
) : (Any, Any) -> Unit {
    override fun invoke(p0: Any, p1: Any) {
        // Default for the cases that fall back to rv. Only kind 3 ever changes it, and only to
        // VISIBLE.
        var rv = View.GONE

        when (kind) {
            0 -> {
                val viewState = p0 as ZalroDexViewState

                val fragment = receiver as ZalroDexFragment

                // Content and loading are complementary: exactly one of the two is VISIBLE for a
                // given isLoading.
                fragment.binding.content.visibility = if (!viewState.isLoading) View.VISIBLE else View.GONE

                fragment.binding.loading.root.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE

                fragment.binding.additionalTitle.root.visibility =
                    if (viewState.showAdditionalTitle) View.VISIBLE else rv
            }

            1 -> {
                val viewState = p0 as PaymentWaysViewState
                val fragment = receiver as BindingFragment

                // The transition starts before any visibility change in this branch, so those
                // changes happen after it begins.
                DelayedTransition.begin(fragment.binding.container, fragment.transition)

                fragment.binding.invoiceDetails.root.visibility =
                    if (viewState.isInvoiceDetailsVisible) View.VISIBLE else View.GONE
                fragment.binding.viewDivider.visibility =
                    if (viewState.isInvoiceDetailsVisible) View.VISIBLE else View.GONE

                val isLoading = viewState.isLoading
                fragment.binding.loading.root.visibility = if (isLoading) View.VISIBLE else View.GONE

                // The close icon is hidden while loading, so it cannot be pressed mid-load.
                fragment.binding.iconClose.root.visibility = if (!isLoading) View.VISIBLE else View.GONE

                fragment.binding.paymentWays.visibility =
                    if (viewState.isPaymentWaysVisible) View.VISIBLE else View.GONE

                val paymentButton = viewState.paymentButton

                fragment.binding.paymentButton.visibility = if (paymentButton != null) View.VISIBLE else rv

                // The title and icon are bound only when a button exists. Otherwise the button
                // just stays GONE.
                if (paymentButton != null) {
                    val resources = fragment.resources
                    val iconResId = paymentButton.iconResId

                    val title = paymentButton.title
                    fragment.binding.paymentButton.o(title.resolve(resources), iconResId, true)
                }

                BaseFlowArgs.bindInvoiceDetails(
                    fragment.binding.invoiceDetails,
                    fragment.glide,
                    viewState.invoice,
                    viewState.invoiceDetails,
                    viewState.isDetailsExpanded
                )

                val visible = fragment.binding.offerInfoLabel.visibility == View.VISIBLE
                val showOfferInfo = viewState.isOfferInfoVisible

                // The label is animated only when its current visibility differs from the wanted
                // one, so repeated renders of the same state start no new animation.
                if (visible != showOfferInfo) {
                    val context = fragment.binding.root.context

                    val defaultColor =
                        BindingFragment.resolveColor(context, R.attr.paylib_native_default_background_color)

                    val offerColor =
                        BindingFragment.resolveColor(context, R.attr.paylib_native_offer_item_background_color)

                    // Showing runs the first range 0 to 1 and the second 100 to 0, with the colour
                    // going from the default to the offer background. Hiding below runs both
                    // ranges and the colours in reverse.
                    if (showOfferInfo) {
                        fragment.animateOfferInfo(
                            0..1,
                            100..0,
                            ScreenUpdaterAction(fragment, 6), OfferAnimationCallbacks.SHOW_END, defaultColor, offerColor
                        )
                    } else {
                        val offerVisible = fragment.binding.offerInfoLabel.visibility == View.VISIBLE

                        if (offerVisible) {
                            fragment.animateOfferInfo(
                                1..0,
                                0..100,
                                OfferAnimationCallbacks.HIDE_START, ScreenUpdaterAction(fragment, 1), offerColor, defaultColor
                            )
                        }
                    }
                }
            }

            2 -> {
                val viewState = p0 as ProcessingViewState
                val fragment = this.receiver as ProcessingFragment

                // A final status leaves the processing screen untouched. Only pending, processing
                // or other non-final states are rendered.
                if (viewState.status !is FinalStatus) {
                    // For example, PendingStatus gives isLoading true, so the spinner shows and
                    // the cancel button is hidden. Any other non-final status shows cancel and
                    // hides the spinner.
                    val isLoading = viewState.status in listOf(PendingStatus, ProcessingStatus)

                    DelayedTransition.begin(fragment.binding.container, fragment.transition)

                    fragment.binding.loading.root.visibility = if (isLoading) View.VISIBLE else View.GONE

                    fragment.binding.btnCancel.visibility = if (isLoading) View.GONE else View.VISIBLE

                    val message = viewState.loadingMessage
                    fragment.binding.loading.loadingUserMessage.text = message

                    // The message text is set even when null, and the view is then hidden through
                    // rv, which is GONE here.
                    fragment.binding.loading.loadingUserMessage.visibility = if (message != null) View.VISIBLE else rv

                    BaseFlowArgs.bindInvoiceDetails(
                        fragment.binding.invoiceDetails,
                        fragment.glide,
                        viewState.invoice,
                        viewState.invoiceDetails,
                        viewState.isDetailsExpanded
                    )
                }
            }

            3 -> {
                val viewState = p0 as ResultViewState
                val fragment = receiver as ResultFragment

                fragment.binding.traceIdView.visibility = if (viewState.isTraceIdVisible) View.VISIBLE else View.GONE

                fragment.binding.traceIdView.text = viewState.traceId

                val showAdditionalInfo = viewState.showAdditionalInfo

                // The plain title and the additional title are mutually exclusive, decided by
                // showAdditionalInfo.
                fragment.binding.title.titleLabel.visibility = if (!showAdditionalInfo) View.VISIBLE else View.GONE

                fragment.binding.title.additionalTitleLabel.visibility =
                    if (showAdditionalInfo) View.VISIBLE else View.GONE

                (fragment.binding.title.additionalInfo as InfoBlockBinding).root.visibility =
                    if (showAdditionalInfo) View.VISIBLE else View.GONE

                // For example, with showAdditionalInfo true and the title root GONE, rv becomes
                // VISIBLE. If either condition fails, rv stays GONE.
                val additionalTitleRoot = fragment.binding.additionalTitle.root

                // Shown only when the additional info is on and the title itself is hidden
                if (showAdditionalInfo) {
                    if (fragment.binding.title.root.visibility != View.VISIBLE) {
                        rv = View.VISIBLE
                    }
                }

                additionalTitleRoot.visibility = rv
            }

            else -> {
                val viewState = p0 as WebPaymentViewState

                val fragment = receiver as WebPaymentFragment
                val state = viewState.webPaymentState
                val isLoading = state is LoadingState
                val isContent = state is ContentState
                val showingPage = WebPaymentStep.SHOWING_PAGE

                // The page is shown for a ContentState or for the SHOWING_PAGE step, while the
                // spinner shows only for a LoadingState. A state can therefore show neither.
                val isPageVisible = isContent || state == showingPage

                DelayedTransition.begin(fragment.binding.container, fragment.transition)

                fragment.binding.loading.root.visibility = if (isLoading) View.VISIBLE else View.GONE

                fragment.binding.webPayment.root.visibility = if (isPageVisible) View.VISIBLE else View.GONE

                fragment.binding.webPayment.webPaymentAdditionalTitle.root.visibility =
                    if (viewState.isSandbox) View.VISIBLE else View.GONE

                val currentState = viewState.webPaymentState
                // Only a LoadingState carries a user message. Every other state yields null, which
                // clears and hides the message view.
                val message = (currentState as? LoadingState)?.userMessage

                fragment.binding.loading.loadingUserMessage.text = message

                fragment.binding.loading.loadingUserMessage.visibility = if (message != null) View.VISIBLE else rv

                // Every render in the OPEN_EXTERNAL_LINK step starts an ACTION_VIEW activity for
                // actionLink, so rendering that state again opens the link again.
                if (currentState == WebPaymentStep.OPEN_EXTERNAL_LINK) {
                    val logger = fragment.logger
                    logger.debug(LogMessageFactory(showingPage, 15))

                    val parse = Uri.parse(viewState.actionLink)

                    val intent = Intent("android.intent.action.VIEW", parse)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
