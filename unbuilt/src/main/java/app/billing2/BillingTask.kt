package app.billing2

import android.content.Context

import androidx.lifecycle.c0_2

import app.connection.BillingConnectionListener
import app.listeners.SkuDetailsHandler
import app.model.SafeRunnable
import app.model.TimeProvider
import app.monitor.BillingMonitor
import app.purchases.PurchaseUpdateListener
import app.responses.ResponseListener

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.j_2

/**
 * Runs one step chosen by kind: 0 and 1 act on a connection setup result, 2 queries purchases, and
 * every other value opens a new connection. second and listener change type with kind, so each
 * branch casts them to what its caller passed.
 */
class BillingTask(
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val listener: Any?
) : SafeRunnable() {

    /**
     * Argument order differs from the primary constructor: the result is stored as second and the
     * listener as listener.
     */
    constructor(listener: BillingClientStateListener, result: BillingResult, kind: Int) :
        this(kind, result, listener)

    override fun runSafely() {
        when (kind) {
            0 -> {
                val stateListener = listener as BillingStateListener
                // A non-OK setup result starts no queries. After a successful setup, both INAPP
                // and SUBS are queried, each with its own history listener and TimeProvider.
                if ((second as BillingResult).responseCode == BillingClient.BillingResponseCode.OK) {
                    listOf(
                        BillingClient.SkuType.INAPP,
                        BillingClient.SkuType.SUBS
                    ).forEach { skuType ->
                        val timeProvider = TimeProvider()
                        val historyListener = PurchaseHistoryListener(
                            stateListener.config,
                            stateListener.retryExecutor,
                            stateListener.queryExecutor,
                            stateListener.billingClient,
                            stateListener.utilsProvider,
                            skuType,
                            stateListener.listenerHolder,
                            timeProvider
                        )
                        (stateListener.listenerHolder.d as HashSet<Any?>).add(historyListener)
                        // Resolves to the Any? constructor, so stateListener becomes third and
                        // skuType first, which is what queryPurchaseHistory casts them to.
                        val task = BillingQueryTask(stateListener, skuType, historyListener, 0)
                        stateListener.queryExecutor.execute(task)
                    }
                }
            }

            1 -> {
                val connectionListener = listener as BillingConnectionListener
                if ((second as BillingResult).responseCode == BillingClient.BillingResponseCode.OK) {
                    listOf(
                        BillingClient.SkuType.INAPP,
                        BillingClient.SkuType.SUBS
                    ).forEach { skuType ->
                        val responseListener = ResponseListener(
                            connectionListener.config as i_2,
                            connectionListener.billingClient as BillingClient,
                            connectionListener.utilsProvider as j_2,
                            skuType,
                            connectionListener.listenerHolder as c0_2
                        )
                        ((connectionListener.listenerHolder as c0_2).b as LinkedHashSet<Any?>).add(responseListener)
                        (connectionListener.utilsProvider as j_2).c().execute(
                            BillingQueryTask(
                                4,
                                skuType,
                                responseListener,
                                connectionListener,
                                false
                            )
                        )
                    }
                }
            }

            2 -> queryPurchases()

            else -> connect()
        }
    }

    private fun connect() {
        val monitor = second as BillingMonitor
        // Pending purchases must be enabled because the billing library's builder will not build a
        // client without it.
        val client = BillingClient.newBuilder(monitor.context as Context)
            .setListener(PurchaseUpdateListener())
            .enablePendingPurchases()
            .build()
        client.startConnection(
            BillingConnectionListener(
                listener as i_2,
                client,
                monitor
            )
        )
    }

    private fun queryPurchases() {
        val handler = second as SkuDetailsHandler
        // A client that is not ready is not queried. This task is handed to RetryTask with kind 5
        // instead.
        if ((handler.billingClient as BillingClient).isReady) {
            (handler.billingClient as BillingClient).queryPurchasesAsync(
                handler.type as String,
                listener as ResponseListener
            )
        } else {
            // Client not ready yet: retry later
            (handler.utilsProvider as j_2).a().execute(RetryTask(this, 5))
        }
    }
}
