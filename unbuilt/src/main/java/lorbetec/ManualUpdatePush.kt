/*
 * Fills a fragment transaction so it shows the manual-update screen in the fragment container,
 * adding the manual_update flag to the arguments.
 */
package lorbetec

import android.os.Bundle

import androidx.fragment.app.a_2

import manualupdate.ManualUpdateFragment

import ru.rustore.sdk.billingclient.R

internal class ManualUpdatePush(
    private val host: FragmentUtils,
    private val args: Bundle?,
    private val manualUpdate: Boolean,
) : (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        host.setupTransaction(transaction)
        transaction.j(
            R.id.fragment_container,
            ManualUpdateFragment::class.java,
            (args ?: Bundle()).apply {
                putBoolean("manual_update", manualUpdate)
            },
        )
    }
}
