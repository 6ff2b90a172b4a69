/*
 * Builds and hands out the billing SDK's object graph, creating each part on first use and then
 * reusing it. A caller first passes the application context and settings to init, then reads
 * billingManager, billingFeature, purchaseRepository or defaultBackendUrlRepository. Each getter
 * pulls its dependencies through further lazy holders, so only the parts a caller reaches are ever
 * built. Several holders are shared, so one data source or repository instance backs more than one
 * consumer. The context is held only weakly, and each holder that needs it reads it again when
 * that holder is first used.
 */
package ru.rustore.sdk.billingclient.di

import B4.g_2
import android.content.Context
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.rustore.sdk.analytics.AnalyticsEventProvider
import ru.rustore.sdk.billingclient.SuperAppTokenProvider
import ru.rustore.sdk.billingclient.datasource.AppDataSource
import ru.rustore.sdk.billingclient.datasource.ConfigDataSource
import ru.rustore.sdk.billingclient.datasource.DefaultBackendUrlDataSource
import ru.rustore.sdk.billingclient.datasource.LocalSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.datasource.PreferencesDataSource
import ru.rustore.sdk.billingclient.datasource.RemoteSmartPayTokenDataSource
import ru.rustore.sdk.billingclient.datasource.SdkNameDataSource
import ru.rustore.sdk.billingclient.datasource.SdkTypeDataSource
import ru.rustore.sdk.billingclient.datasource.SdkVersionDataSource
import ru.rustore.sdk.billingclient.datasource.SecureStorageDataSource
import ru.rustore.sdk.billingclient.datasource.SessionDataSource
import ru.rustore.sdk.billingclient.datasource.StoreVersionDataSource
import ru.rustore.sdk.billingclient.datasource.TimeDataSource
import ru.rustore.sdk.billingclient.domain.FeedbackRepository
import ru.rustore.sdk.billingclient.domain.SmartPayTokenInteractor
import ru.rustore.sdk.billingclient.domain.TimeCache
import ru.rustore.sdk.billingclient.feature.BillingFeature
import ru.rustore.sdk.billingclient.feature.BillingManager
import ru.rustore.sdk.billingclient.mapper.BillingMapper
import ru.rustore.sdk.billingclient.mapper.ErrorMapper
import ru.rustore.sdk.billingclient.mapper.SignatureInfoMapper
import ru.rustore.sdk.billingclient.mapper.SignatureMapper
import ru.rustore.sdk.billingclient.mapper.SmartPayTokenMapper
import ru.rustore.sdk.billingclient.network.HttpApiClient
import ru.rustore.sdk.billingclient.repository.AnalyticsSource
import ru.rustore.sdk.billingclient.repository.AppDataSourceRepository
import ru.rustore.sdk.billingclient.repository.BillingMapperRepository
import ru.rustore.sdk.billingclient.repository.ConfigRepository
import ru.rustore.sdk.billingclient.repository.DefaultBackendUrlRepository
import ru.rustore.sdk.billingclient.repository.PurchaseRepository
import ru.rustore.sdk.billingclient.repository.SdkInfoRepository
import ru.rustore.sdk.billingclient.repository.SmartPayTokenRepository
import ru.rustore.sdk.billingclient.repository.TimeRepository
import ru.rustore.sdk.billingclient.storage.HeadersProvider
import ru.rustore.sdk.billingclient.storage.PreferencesConfig
import ru.rustore.sdk.billingclient.usecase.SmartPayTokenUseCase
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.store.versionprovider.StoreVersionProviderBuilder
import z4.h
import z4.l_2
import z4.w_2

@Suppress("MemberVisibilityCanBePrivate")
class ServiceLocator {

    /**
     * The lazy holder makes getInstance return the same ServiceLocator on every call, building it
     * on the first call. Kotlin's default lazy mode is synchronized, so concurrent first calls
     * still get one instance.
     */
    companion object {
        private val instanceHolder = lazy { ServiceLocator() }
        fun getInstance(): ServiceLocator = instanceHolder.value
    }

    /**
     * Held weakly so the locator does not keep the context alive. Every holder that needs it reads
     * it through get() and throws IllegalArgumentException if init was never called or the context
     * has been collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private var analyticsParams: Map<String, Any>? = null
    private var superAppTokenProvider: SuperAppTokenProvider? = null

    /**
     * Must run before any context-needing holder or sdkInfoRepositoryLazy is first read. Calling
     * it again replaces the stored values, but objects already built keep whatever they captured
     * the first time.
     */
    fun init(
        context: Context,
        superAppTokenProvider: SuperAppTokenProvider?,
        analyticsParams: Map<String, Any>?
    ) {
        contextRef = WeakReference(context)
        this.analyticsParams = analyticsParams
        this.superAppTokenProvider = superAppTokenProvider
    }

    // Gson with no custom instance creators or type adapter factories
    private val gsonLazy = lazy {
        l_2(
            g_2.c,
            h.IDENTITY,
            HashMap(),
            true,
            true,
            1,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            w_2.DOUBLE,
            w_2.LAZILY_PARSED_NUMBER,
            ArrayList()
        )
    }
    /**
     * Each of the three builder settings is given 10 seconds. The client is built once and reused
     * by HttpApiClient.
     */
    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder().apply {
            b(10, TimeUnit.SECONDS)
            d(10, TimeUnit.SECONDS)
            a(10, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * The first read also builds the OkHttp client and the Gson instance above, so both are
     * created only when something reaches this client.
     */
    private val httpApiClientLazy = lazy {
        HttpApiClient(
            okHttpClientLazy.value,
            gsonLazy.value,
        )
    }

    private val remoteSmartPayTokenDataSourceLazy = lazy {
        RemoteSmartPayTokenDataSource(httpApiClientLazy.value)
    }

    private val localSmartPayTokenDataSourceLazy = lazy {
        LocalSmartPayTokenDataSource()
    }

    private val configDataSourceLazy = lazy {
        // If this throws, Kotlin's lazy caches nothing, so a later read made after init retries
        // the construction instead of failing for good.
        val context = contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        ConfigDataSource(context)
    }

    private val smartPayTokenMapperLazy = lazy {
        SmartPayTokenMapper()
    }

    private val signatureMapperLazy = lazy {
        SignatureMapper()
    }

    /**
     * Shared: the same TimeDataSource goes to SmartPayTokenRepository and to TimeRepository, so
     * both read from one instance.
     */
    private val timeDataSourceLazy = lazy {
        TimeDataSource()
    }

    /**
     * One repository instance backs both the use case and the interactor below, so any state it
     * keeps is seen by both.
     */
    private val repositoryLazy = lazy {
        SmartPayTokenRepository(
            remoteSmartPayTokenDataSourceLazy.value,
            localSmartPayTokenDataSourceLazy.value,
            timeDataSourceLazy.value,
            smartPayTokenMapperLazy.value,
            signatureMapperLazy.value
        )
    }

    private val timeRepositoryLazy = lazy {
        TimeRepository(timeDataSourceLazy.value)
    }

    private val configRepositoryLazy = lazy {
        ConfigRepository(configDataSourceLazy.value)
    }

    /**
     * TimeCache wraps TimeRepository, which in turn wraps the shared TimeDataSource.
     */
    private val cacheLazy = lazy {
        TimeCache(timeRepositoryLazy.value)
    }

    private val headersLazy = lazy {
        HeadersProvider()
    }

    private val configLazy = lazy {
        PreferencesConfig()
    }

    private val useCaseLazy = lazy {
        SmartPayTokenUseCase(
            repositoryLazy.value,
            configRepositoryLazy.value,
            cacheLazy.value
        )
    }

    private val interactorLazy = lazy {
        SmartPayTokenInteractor(
            repositoryLazy.value
        )
    }

    private val secureStorageLazy = lazy {
        val context =
            contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        SecureStorageDataSource(context, headersLazy.value)
    }

    private val preferencesLazy = lazy {
        val context =
            contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        PreferencesDataSource(context, configLazy.value)
    }

    private val versionProviderLazy = lazy {
        val context =
            contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        StoreVersionProviderBuilder(context)
            .build()
    }

    private val versionSourceLazy = lazy {
        StoreVersionDataSource(versionProviderLazy.value)
    }

    private val errorMapperLazy = lazy {
        ErrorMapper()
    }

    /**
     * Shared by PurchaseRepository and DefaultBackendUrlRepository, so both work with one data
     * source instance.
     */
    private val defaultBackendUrlDataSourceLazy = lazy {
        DefaultBackendUrlDataSource()
    }

    private val sessionLazy = lazy {
        SessionDataSource()
    }

    private val signatureLazy = lazy {
        SignatureInfoMapper()
    }

    private val analyticsSourceLazy = lazy {
        AnalyticsSource(
            versionSourceLazy.value,
            errorMapperLazy.value
        )
    }

    /**
     * Needs the context through secureStorageLazy and preferencesLazy, so reading it before init
     * throws. FeedbackRepository and BillingManager both receive this same instance through the
     * purchaseRepository getter.
     */
    private val purchaseRepositoryLazy = lazy {
        PurchaseRepository(
            secureStorageLazy.value,
            preferencesLazy.value,
            defaultBackendUrlDataSourceLazy.value,
            sessionLazy.value,
            signatureLazy.value
        )
    }

    /**
     * Public, like sdkInfoRepositoryLazy, so callers can check isInitialized() or read value
     * directly. The defaultBackendUrlRepository getter below reads the same holder.
     */
    val defaultBackendUrlRepositoryLazy = lazy {
        DefaultBackendUrlRepository(defaultBackendUrlDataSourceLazy.value)
    }

    private val feedbackLazy = lazy {
        FeedbackRepository(
            analyticsSourceLazy.value,
            purchaseRepository
        )
    }

    /**
     * Arguments are evaluated left to right. The first billingManager read builds BillingMapper
     * and MetricsClient for BillingMapperRepository, then AppDataSource, then PurchaseRepository
     * with its secure storage, preferences, backend URL, session and signature info parts, then
     * SdkInfoRepository. Only after that does it read the context for BillingManager itself.
     * AnalyticsEventProvider is passed as the object itself, not built here.
     */
    private val billingManagerLazy = lazy {
        BillingManager(
            billingMapperRepositoryLazy.value,
            appDataSourceRepositoryLazy.value,
            purchaseRepository,
            sdkInfoRepositoryLazy.value,
            AnalyticsEventProvider,
            contextRef?.get()
                ?: throw IllegalArgumentException("Required value was null.")
        )
    }

    /**
     * Creates nothing until first read. After that, every read returns the cached manager.
     */
    val billingManager: BillingManager
        get() = billingManagerLazy.value

    private val billingFeatureLazy = lazy {
        BillingFeature()
    }

    val billingFeature: BillingFeature
        get() = billingFeatureLazy.value

    val defaultBackendUrlRepository: DefaultBackendUrlRepository
        get() = defaultBackendUrlRepositoryLazy.value

    val purchaseRepository: PurchaseRepository
        get() = purchaseRepositoryLazy.value

    /**
     * Declared after billingManagerLazy, which reads it. This works because the lazy blocks run
     * only after the constructor has finished, when every holder field is already assigned.
     */
    private val billingMapperRepositoryLazy = lazy {
        BillingMapperRepository(billingMapperLazy.value, metricsClientLazy.value)
    }

    private val billingMapperLazy: Lazy<BillingMapper> = lazy {
        BillingMapper()
    }

    /**
     * Obtained through MetricsClient.getInstance rather than a constructor, with the same context
     * check as the other holders.
     */
    private val metricsClientLazy: Lazy<MetricsClient> = lazy {
        val context =
            contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        MetricsClient.getInstance(context)
    }

    /**
     * analyticsParams is read when this block first runs, not when init runs. If init was given
     * null or never called, a null map is passed to SdkTypeDataSource as is. The three data
     * sources are created inline rather than through holders, so none of them is shared.
     */
    val sdkInfoRepositoryLazy = lazy {
        SdkInfoRepository(
            SdkNameDataSource(),
            SdkTypeDataSource(analyticsParams),
            SdkVersionDataSource()
        )
    }

    /**
     * AppDataSource is created inline, so the only reference to it is inside this repository.
     */
    private val appDataSourceRepositoryLazy = lazy {
        val context =
            contextRef?.get() ?: throw IllegalArgumentException("Required value was null.")
        val appDataSource = AppDataSource(context)
        AppDataSourceRepository(appDataSource)
    }

}
