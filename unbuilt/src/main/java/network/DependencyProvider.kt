/*
 * Builds one kind of object per flags value from a single upstream provider, covering network,
 * session, analytics and platform dependencies. Each get() call reads provider again and casts the
 * result to the type its case needs. A wrong type fails with ClassCastException, and an unset
 * provider fails with NullPointerException. Flags 3 returns the upstream value unchanged, so the
 * no-argument constructor yields a placeholder whose provider is assigned later. Nothing is cached
 * here, so every other case builds a new object on each call.
 */
package network

import analytics.AnalyticsLogger
import android.content.Context
import app.network.LazyValueFunction
import contextres.ResourceProvider
import dependencies.NativeDependencies
import dependencies.PaylibNativeDependenciesWrapper
import deviceinfo.DeviceInfoProvider
import di.Factory
import di.Provider
import features.FeatureFlags
import handlers.SessionEndHandler
import handlers.SessionStartHandler
import httpclient.HttpClientFactory
import httpclient.SslConfigurator
import interactors.ValueInteractor
import internaldeps.InternalDependenciesProvider
import internalservices.ApiHolder
import logging.LoggerFactory
import mappers.SettingsMapper
import paymentdeps.PaylibPaymentDependencies
import platform.AppInfoProvider
import platform.ScreenInfoProvider
import providers.ValueProvider
import reporting.AnalyticsReporter
import repositories.DataRepository
import ru.rustore.sdk.billingclient.R
import sessions.SessionController
import sessions.SessionTracker
import settings.SettingsHolder
import sources.DataSource
import ssl.SecurityConfig
import ssl.SslProvider
import ssl.SslProviderFactory
import tracking.EventTracker

class DependencyProvider : Factory<Any?> {

    /**
     * Chooses the branch of get(). It is fixed at construction, so an instance always produces the
     * same kind of object.
     */
    @JvmField
    val flags: Int

    /**
     * Mutable so the delegate form can receive its target after construction. Every case except 3
     * dereferences it with !!, so it must be set before get() is called.
     */
    @JvmField
    var provider: Provider<*>? = null

    // Without arguments this acts as a delegate whose provider is set later.
    constructor() {
        flags = 3
    }

    constructor(provider: Provider<*>?, flags: Int) {
        this.flags = flags
        this.provider = provider
    }

    override fun get(): Any? = when (flags) {
        0 -> NetworkLogger(provider!!.get() as LoggerFactory)

        1 -> DataRepository(provider!!.get() as DataSource)

        2 -> ValueInteractor(provider!!.get() as ValueProvider)

        // Unlike the other cases, an unassigned provider here raises IllegalStateException rather
        // than NullPointerException.
        3 -> (provider ?: throw IllegalStateException()).get()

        4 -> SettingsMapper(provider!!.get() as SettingsHolder)

        // Lists the four raw certificate resources but does not read them here. Reading waits
        // until the lazy value is first used.
        5 -> {
            val sslProviderFactory = provider!!.get() as SslProviderFactory
            val certificates = listOf(
                R.raw.paylib_network_globalsign_gcc_r3_dv_tls_ca_2020,
                R.raw.paylib_network_sbol_ca_root_ext,
                R.raw.paylib_network_ministry_of_digital_dev,
                R.raw.paylib_network_ministry_of_digital_root
            )
            // lazy() in its default synchronized mode runs NetworkActionLambda mode 8 at most
            // once, then keeps the list of non-empty certificate texts for later reads.
            val certificateTexts = lazy(NetworkActionLambda(8, certificates, sslProviderFactory))
            SslProvider(LazyValueFunction(certificateTexts, 10), true, sslProviderFactory.options)
        }

        6 -> SessionStartHandler(provider!!.get() as SessionTracker)

        7 -> SessionEndHandler(provider!!.get() as SessionTracker)

        8 -> HttpClientFactory(provider!!.get() as SslConfigurator)

        9 -> SslConfigurator(provider!!.get() as SecurityConfig)

        10 -> {
            provider!!.get() as PaylibNativeDependenciesWrapper
            null
        }

        11 -> SessionController(provider!!.get() as SessionTracker)

        12 -> SessionTracker(provider!!.get() as LoggerFactory)

        13 -> AnalyticsReporter(provider!!.get() as AnalyticsLogger)

        14 -> EventTracker(provider!!.get() as LoggerFactory)

        15 -> ResourceProvider(provider!!.get() as Context)

        16 -> FeatureFlags(provider!!.get() as NativeDependencies)

        17 -> AnalyticsLogger(provider!!.get() as LoggerFactory)

        18 -> DeviceInfoProvider(provider!!.get() as Context)

        // Wraps the api taken from the upstream object's internal dependencies, not the upstream
        // object itself.
        19 -> {
            val internalDependenciesProvider = provider!!.get() as InternalDependenciesProvider
            ApiHolder(internalDependenciesProvider.internalDependencies.api())
        }

        20 -> InternalDependenciesProvider(provider!!.get() as PaylibPaymentDependencies)

        21 -> AppInfoProvider(provider!!.get() as Context)

        else -> ScreenInfoProvider(provider!!.get() as Context)
    }
}
