/*
 * Fills a fragment transaction so it shows one of four screens in the fragment container, chosen
 * by kind: 0 is cards, 1 is deeplink result, 2 is ZalroDex, and any other value is payment. Every
 * branch first lets the host set up the transaction, then calls j with the fragment class and
 * arguments. Missing arguments are replaced with Bundles.create().
 */
package lorbetec

import android.os.Bundle

import androidx.fragment.app.a_2

import cards.CardsFragment
import zalrodex.ZalroDexFragment
import deeplinkresult.DeeplinkResultFragment
import payment.PaymentFragment

import ru.rustore.sdk.billingclient.R

import util.Bundles

internal class PaymentScreenPush(
    private val host: FragmentUtils,
    private val args: Bundle?,
    private val kind: Int,
) : (a_2) -> Unit {

    override fun invoke(transaction: a_2) {
        when (kind) {
            0 -> {
                host.setupTransaction(transaction)
                transaction.j(
                    R.id.fragment_container,
                    CardsFragment::class.java,
                    args ?: Bundles.create(),
                )
            }

            1 -> {
                host.setupTransaction(transaction)
                // Unlike the other branches, this one passes args through unchanged, so this
                // screen may get null arguments.
                transaction.j(
                    R.id.fragment_container,
                    DeeplinkResultFragment::class.java,
                    args,
                )
            }

            2 -> {
                host.setupTransaction(transaction)
                transaction.j(
                    R.id.fragment_container,
                    ZalroDexFragment::class.java,
                    args ?: Bundles.create(),
                )
            }

            else -> {
                // This branch covers every kind other than 0, 1 and 2.
                host.setupTransaction(transaction)
                transaction.j(
                    R.id.fragment_container,
                    PaymentFragment::class.java,
                    args ?: Bundles.create(),
                )
            }
        }
    }
}
