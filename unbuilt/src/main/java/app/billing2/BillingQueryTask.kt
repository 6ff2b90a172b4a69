package app.billing2

import androidx.lifecycle.c0_2

import app.actions.UpdateAction
import app.callbacks.UpdateCallback
import app.connection.BillingConnectionListener
import app.listeners.SkuDetailsHandler
import app.model.BillingInfo
import app.model.Period
import app.model.ProductInfo
import app.model.ProductType
import app.model.SafeRunnable
import app.responses.ResponseListener

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.yandex.metrica.impl.ob.b3_2
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.j_2
import com.yandex.metrica.impl.ob.l_2

/**
 * Kinds 0, 2, 4 and 6 start a query. Kinds 1, 3, 5, 7 and every other value handle a result.
 * first, second and third change type with kind, and the secondary constructors reorder their
 * arguments, so the constructor a caller picks decides which slot holds which object.
 */
class BillingQueryTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    flag: Boolean
) : SafeRunnable() {

    constructor(third: Any?, first: Any?, second: Any?, kind: Int) :
        this(kind, first, second, third, false)

    /**
     * Chosen over the Any? constructor when the first argument is a PurchaseHistoryListener. That
     * listener is stored as second, not third.
     */
    constructor(historyListener: PurchaseHistoryListener, first: Any?, third: Any?, kind: Int) :
        this(kind, first, historyListener, third, false)

    @Throws(Exception::class)
    override fun runSafely() {
        when (kind) {
            0 -> queryPurchaseHistory()

            1 -> {
                val historyListener = second as PurchaseHistoryListener
                if ((first as BillingResult).responseCode == BillingClient.BillingResponseCode.OK) {
                    val records = third as List<PurchaseHistoryRecord>?
                    if (records != null) {
                        // The full converted map is kept. updated holds only the entries returned
                        // by the check below, and only their SKUs are looked up.
                        val map = historyListener.toBillingInfo(records)
                        val utilsProvider = historyListener.utilsProvider
                        val updated: Map<String, BillingInfo> =
                            utilsProvider.f().a(historyListener.config, map, utilsProvider.e())
                        // When nothing needs updating, completeUpdate is called at once and no SKU
                        // details query is made.
                        if (updated.isEmpty()) {
                            historyListener.completeUpdate(map, updated)
                        } else {
                            val callback = UpdateCallback(historyListener, map, updated)
                            val params = SkuDetailsParams.newBuilder()
                                .setType(historyListener.type)
                                .setSkusList(ArrayList(updated.keys))
                                .build()
                            val holder = historyListener.listenerHolder
                            val skuDetailsListener = SkuDetailsListener(
                                historyListener.type,
                                historyListener.retryExecutor,
                                historyListener.billingClient,
                                historyListener.utilsProvider,
                                callback,
                                updated,
                                holder
                            )
                            (holder.d as HashSet<Any?>).add(skuDetailsListener)
                            historyListener.queryExecutor.execute(
                                BillingQueryTask(historyListener, params, skuDetailsListener, 2)
                            )
                        }
                    }
                }
                // This call runs after success, a non-OK code or a null list alike.
                historyListener.listenerHolder.t(historyListener)
            }

            2 -> querySkuDetails()

            3 -> {
                val skuDetailsListener = third as SkuDetailsListener
                if ((first as BillingResult).responseCode == BillingClient.BillingResponseCode.OK) {
                    val list = second as List<SkuDetails>?
                    if (list != null && !list.isEmpty()) {
                        val purchases = skuDetailsListener.purchasesBySku()
                        val products = ArrayList<ProductInfo>()
                        for (details in list) {
                            val sku = details.sku
                            // A SKU with no billingInfo entry produces no product. A missing
                            // purchase only falls back to defaults below.
                            val billingInfo = skuDetailsListener.billingInfo[sku] as BillingInfo?
                            val purchase = purchases[details.sku] as Purchase?
                            if (billingInfo != null) {
                                val productType = com.yandex.metrica.impl.ob.b_2.d(details.type)
                                val productSku = details.sku
                                val priceAmountMicros = details.priceAmountMicros
                                val priceCurrencyCode = details.priceCurrencyCode
                                // A non-empty free trial overrides the introductory offer: price
                                // 0, the trial as the period, and exactly one cycle. For
                                // freeTrialPeriod "P7D" the product gets 0 micros, the period
                                // parsed from "P7D", and 1 cycle.
                                val introductoryPriceAmountMicros =
                                    if (details.freeTrialPeriod.isEmpty()) details.introductoryPriceAmountMicros else 0L
                                val introductoryPricePeriod =
                                    if (details.freeTrialPeriod.isEmpty()) Period.parse(details.introductoryPricePeriod) else Period.parse(
                                        details.freeTrialPeriod
                                    )
                                var introductoryPriceCycles: Int = 0
                                if (details.freeTrialPeriod.isEmpty()) {
                                    // If both the direct getter and the reflective call fail, the
                                    // cycle count stays 0.
                                    try {
                                        introductoryPriceCycles = details.introductoryPriceCycles
                                    } catch (th: Throwable) {
                                        // Fall back to reflection when the direct call fails
                                        try {
                                            val cycles = details.javaClass
                                                .getMethod("getIntroductoryPriceCycles")
                                                .invoke(details) as String?
                                            introductoryPriceCycles = if (cycles != null) cycles.toInt() else 0
                                        } catch (th2: Throwable) {
                                            introductoryPriceCycles = 0
                                        }
                                    }
                                } else {
                                    introductoryPriceCycles = 1
                                }
                                val subscriptionPeriod = Period.parse(details.subscriptionPeriod)
                                // With no matching purchase, the product gets an empty signature,
                                // is not auto-renewing, and uses "{}" as its JSON.
                                val signature =
                                    if (purchase != null) purchase.signature else ""
                                val autoRenewing =
                                    if (purchase != null) purchase.isAutoRenewing else false
                                val originalJson =
                                    if (purchase != null) purchase.originalJson else "{}"
                                val purchaseTime = billingInfo.purchaseTime
                                val purchaseToken = billingInfo.purchaseToken
                                // Quantity is always 1. Purchase time and token come from the
                                // history entry, not from the Purchase.
                                val product = ProductInfo(
                                    productType,
                                    productSku,
                                    1,
                                    priceAmountMicros,
                                    priceCurrencyCode,
                                    introductoryPriceAmountMicros,
                                    introductoryPricePeriod,
                                    introductoryPriceCycles,
                                    subscriptionPeriod,
                                    signature,
                                    purchaseToken,
                                    purchaseTime,
                                    autoRenewing,
                                    originalJson
                                )
                                products.add(product)
                            }
                        }
                        (skuDetailsListener.utilsProvider.d() as b3_2).a(products)
                        skuDetailsListener.callback.call()
                    }
                }
                // This call runs after success, a non-OK code or an empty list alike.
                skuDetailsListener.listenerHolder.t(skuDetailsListener)
            }

            4 -> queryPurchaseHistoryForType()

            5 -> {
                // ResponseListener's fields hold different types depending on how it was built.
                // Here typeOrUtils is the SKU type string and utilsOrHolder is j_2, while kind 7
                // reads typeOrUtils as j_2 and utilsOrHolder as c0_2.
                val responseListener = first as ResponseListener
                val responseCode = (second as BillingResult).responseCode
                val holder = responseListener.holderOrHistory as c0_2
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val records = third as List<PurchaseHistoryRecord>?
                    if (records != null) {
                        // The map holds one entry per SKU. A record with several SKUs yields one
                        // entry for each, and a SKU repeated across records keeps the last
                        // record's token and time.
                        val map: MutableMap<String, BillingInfo> = LinkedHashMap()
                        val type = responseListener.typeOrUtils as String
                        for (record in records) {
                            for (sku in record.skus) {
                                // The type is the same for every record. Any value other than
                                // INAPP or SUBS maps to UNKNOWN.
                                val productType = when (type) {
                                    BillingClient.SkuType.INAPP -> ProductType.INAPP
                                    BillingClient.SkuType.SUBS -> ProductType.SUBS
                                    else -> ProductType.UNKNOWN
                                }
                                val billingInfo = BillingInfo(
                                    productType,
                                    sku,
                                    record.purchaseToken,
                                    record.purchaseTime,
                                    0L
                                )
                                map[sku] = billingInfo
                            }
                        }
                        val utilsProvider = responseListener.utilsOrHolder as j_2
                        val updated: Map<String, BillingInfo> =
                            utilsProvider.f()
                                .a(responseListener.configOrCallback as i_2, map, utilsProvider.e())
                        // When nothing needs updating, no SKU details are queried and the full map
                        // is passed on together with the empty result.
                        if (updated.isEmpty()) {
                            val billingInfoManager: l_2 = utilsProvider.e()
                            com.yandex.metrica.impl.ob.g_2.a(
                                com.yandex.metrica.impl.ob.g_2.a,
                                map,
                                updated,
                                responseListener.typeOrUtils as String,
                                billingInfoManager,
                                null,
                                16
                            )
                        } else {
                            // Only SKUs in updated are queried. The full map travels with the
                            // action.
                            val skus = updated.keys.toList()
                            val action = UpdateAction(responseListener, map, updated, 2)
                            val params = SkuDetailsParams.newBuilder()
                                .setType(type)
                                .setSkusList(skus)
                                .build()
                            val handler = SkuDetailsHandler(
                                responseListener.typeOrUtils as String,
                                responseListener.clientOrSkuDetails as BillingClient,
                                responseListener.utilsOrHolder as j_2,
                                action,
                                records,
                                responseListener.holderOrHistory as c0_2
                            )
                            (holder.b as LinkedHashSet<Any?>).add(handler)
                            utilsProvider.c().execute(
                                BillingQueryTask(
                                    6,
                                    responseListener,
                                    params,
                                    handler,
                                    false
                                )
                            )
                        }
                    }
                }
                // This call runs after success, a non-OK code or a null list alike.
                holder.t(responseListener)
            }

            6 -> querySkuDetailsForType()

            7 -> {
                val responseListener = first as ResponseListener
                if ((second as BillingResult).responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchases = LinkedHashMap<String, Purchase>()
                    // A purchase covering several SKUs is indexed under each one, and a later
                    // purchase for the same SKU replaces an earlier one. The history records below
                    // are indexed the same way.
                    for (purchase in third as List<Purchase>) {
                        for (sku in purchase.skus) {
                            purchases[sku] = purchase
                        }
                    }
                    val records = LinkedHashMap<String, PurchaseHistoryRecord>()
                    for (record in responseListener.holderOrHistory as List<PurchaseHistoryRecord>) {
                        for (sku in record.skus) {
                            records[sku] = record
                        }
                    }
                    val products = ArrayList<ProductInfo>()
                    // A product is attempted only for SKU details that have a history record, and
                    // a null result is dropped. A SKU with no purchase passes null.
                    for (details in responseListener.clientOrSkuDetails as List<SkuDetails>) {
                        val record = records[details.sku]
                        val product = if (record != null) {
                            com.yandex.metrica.impl.ob.e_2.a.a(
                                record,
                                details,
                                purchases[details.sku]
                            )
                        } else {
                            null
                        }
                        if (product != null) {
                            products.add(product)
                        }
                    }
                    ((responseListener.typeOrUtils as j_2).d() as b3_2).a(products)
                    (responseListener.configOrCallback as () -> Unit).invoke()
                }
                (responseListener.utilsOrHolder as c0_2).t(responseListener)
            }

            else -> {
                val handler = first as SkuDetailsHandler
                val responseCode = (second as BillingResult).responseCode
                val holder = handler.listenerHolder as c0_2
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuDetailsList = third as List<SkuDetails>?
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        // clientOrSkuDetails is read as a BillingClient when querying and as a
                        // SkuDetails list in kind 7. Which one it holds depends on the constructor
                        // used. The follow-up is BillingTask kind 2, with the handler as second.
                        val responseListener = ResponseListener(
                            handler.type as String,
                            handler.utilsProvider as j_2,
                            handler.onSent as () -> Unit,
                            handler.purchaseHistoryRecords as List<PurchaseHistoryRecord>,
                            skuDetailsList,
                            handler.listenerHolder as c0_2
                        )
                        (holder.b as LinkedHashSet<Any?>).add(responseListener)
                        (handler.utilsProvider as j_2).c().execute(BillingTask(2, handler, responseListener))
                    }
                }
                // This call runs after success, a non-OK code or an empty list alike.
                holder.t(handler)
            }
        }
    }

    private fun queryPurchaseHistory() {
        val stateListener = third as BillingStateListener
        // Only a ready client is queried. Otherwise this task is handed to RetryTask with kind 0.
        if (stateListener.billingClient.isReady) {
            stateListener.billingClient.queryPurchaseHistoryAsync(
                first as String,
                second as PurchaseHistoryListener
            )
        } else {
            stateListener.retryExecutor.execute(RetryTask(this, 0))
        }
    }

    private fun querySkuDetails() {
        val historyListener = second as PurchaseHistoryListener
        // Only a ready client is queried. Otherwise this task is handed to RetryTask with kind 1.
        if (historyListener.billingClient.isReady) {
            historyListener.billingClient.querySkuDetailsAsync(
                first as SkuDetailsParams,
                third as SkuDetailsListener
            )
        } else {
            historyListener.retryExecutor.execute(RetryTask(this, 1))
        }
    }

    private fun queryPurchaseHistoryForType() {
        val connectionListener = third as BillingConnectionListener
        // Only a ready client is queried. Otherwise this task is handed to RetryTask with kind 3.
        if ((connectionListener.billingClient as BillingClient).isReady) {
            (connectionListener.billingClient as BillingClient).queryPurchaseHistoryAsync(
                first as String,
                second as ResponseListener
            )
        } else {
            (connectionListener.utilsProvider as j_2).a().execute(RetryTask(this, 3))
        }
    }

    private fun querySkuDetailsForType() {
        val responseListener = first as ResponseListener
        // Only a ready client is queried. Otherwise this task is handed to RetryTask with kind 4.
        if ((responseListener.clientOrSkuDetails as BillingClient).isReady) {
            (responseListener.clientOrSkuDetails as BillingClient).querySkuDetailsAsync(
                second as SkuDetailsParams,
                third as SkuDetailsHandler
            )
        } else {
            (responseListener.utilsOrHolder as j_2).a().execute(RetryTask(this, 4))
        }
    }
}
