/*
 * Fills a fragment transaction for a mobile-number screen after the host sets it up. Kind 0 shows
 * the confirmation screen with fresh arguments, and any other kind shows the input screen with
 * null arguments.
 */
package lorbetec

import androidx.fragment.app.a_2

import mobileconfirmation.MobileConfirmationFragment
import mobileinput.MobileInputFragment

import ru.rustore.sdk.billingclient.R

import util.Bundles

internal class ScreenPush(
    private val host: FragmentUtils,
    private val kind: Int,
) : (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        when (kind) {
            0 -> {
                host.setupTransaction(transaction)
                transaction.j(
                    R.id.fragment_container,
                    MobileConfirmationFragment::class.java,
                    Bundles.create(),
                )
            }

            else -> {
                host.setupTransaction(transaction)
                transaction.j(
                    R.id.fragment_container,
                    MobileInputFragment::class.java,
                    null,
                )
            }
        }
    }
}
