/*
 * Packs many small zero-argument callbacks into one function object: the integer kind picks the
 * branch, and the single untyped target supplies its input. Some branches build log message
 * strings. Others close or navigate screens, resolve dependencies, or load a set of package names
 * from a bundled JSON resource. Each branch casts the target to the type it expects, so a kind
 * paired with the wrong target fails at the cast.
 */
package app.invoice.tasks

import android.net.Uri
import app.di.ComponentHolder
import app.di.DefaultDependencies
import app.di.api.Dependencies
import app.invoice.details.InvoiceDetails
import app.navigation.TargetScreen
import app.sbp.KnownSbpPackagesProvider
import app.sbp.model.KnownSbpPackages
import app.ui.closing.ClosingFragment
import app.ui.confirm.ConfirmFragment
import app.ui.loading.LoadingFragment
import app.ui.result.ResultFragment
import app.ui.screen.ScreenViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.serialization.decodeFromString
import ru.rustore.sdk.billingclient.R

/**
 * Holds several small callbacks in one class; [kind] selects which one runs on [target].
 */
internal class DebugLogLambda(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Branches returning Unit run only for their side effects; only kinds 7 and 8 yield a value
     * other than a string or Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "getInvoiceStatus() completed $target"
        1 -> {
            val details = target as InvoiceDetails
            "getInvoiceDetails completed: invoice(${details.invoice}) loyaltyInfoState(${details.loyaltyInfoState})"
        }
        2 -> "selectPaymentMethod($target)"
        3 -> "createInvoiceForProduct createPurchaseModel.update: $target"
        4 -> {
            val viewModel = (target as ResultFragment).viewModel
            // The listener is told of a null result before the router goes back.
            viewModel.resultListener.onResult(null)
            viewModel.router.back()
            Unit
        }
        5 -> {
            com.bumptech.glide.c_2.D((target as LoadingFragment).viewModel.job)
            Unit
        }
        6 -> {
            val viewModel = (target as ConfirmFragment).viewModel
            viewModel.resultListener.onResult(null)
            viewModel.router.back()
            Unit
        }
        // Falls back to a fresh default when the holder's component does not implement the
        // interface.
        7 -> (target as ComponentHolder).component as? Dependencies ?: DefaultDependencies()
        8 -> {
            val provider = target as KnownSbpPackagesProvider
            // Any failure opening, reading or decoding the resource yields an empty set instead of
            // an exception.
            runCatching {
                val stream = provider.context.resources
                    .openRawResource(R.raw.paylib_domain_known_sbp_packages)
                val reader = BufferedReader(InputStreamReader(stream, "UTF8"))
                val text = reader.use { it.readText() }
                provider.json.decodeFromString<KnownSbpPackages>(text).packages
                    .map { it.replace("\ud83d\udd12", String(charArrayOf('s', 'b', 'e', 'r'))) }
                    .toSet()
            }.getOrDefault(emptySet())
        }
        9 -> {
            (target as ScreenViewModel).router.navigate(TargetScreen)
            Unit
        }
        10 -> {
            (target as ClosingFragment).viewModel.close()
            Unit
        }
        11 -> "checkUrlLoading() uri.path(\"${(target as Uri?)?.path})\""
        else -> "initWebPaymentViewModel: $target"
    }
}
