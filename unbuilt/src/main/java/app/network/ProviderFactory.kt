package app.network

import actions.FinishAction
import actions.StartAction
import android.content.Context
import applications.ApplicationsNetworkClient
import bankscreen.BankListFragment
import browserscreen.BrowserFragment
import cards.CardsNetworkClient
import cardscreen.CardListFragment
import com.jaldania.tbdoll.TypeChecks
import connectivity.ConnectivityWatcher
import connectivity.InternetCheckSettings
import connectivity.InternetChecker
import connectivity.InternetDetector
import connectivity.NetworkDetector
import connectivity.NetworkStateReceiver
import failurescreen.FailureFragment
import flow.PaymentFlow
import gmarkt.GmarktRequestWrapper
import handlers.FinishActionHandler
import handlers.StartActionHandler
import inject.InstanceFactory
import interactors.CompactInteractor
import invoiceapi.InvoiceNetworkClient
import invoicemapping.InvoiceMapper
import invoicerepo.InvoiceRepository
import invoicescreen.InvoiceFragment
import launch.LaunchHandler
import listeners.EventLogger
import logging.LoggerFactory
import mainscreen.MainFragment
import market.MarketClient
import methodsscreen.MethodsFragment
import paymentapi.PaymentsNetworkClient
import payments.PaymentsInteractor
import paymentscreen.PaymentFragment
import platform.LogSink
import probe.ReachabilityProbe
import provide.InstanceProvider
import app.purchases.PurchasesNetworkClient
import purchases.PurchasesInteractor
import resources.ResourceProvider
import resultscreen.ResultFragment
import ru.rustore.sdk.billingclient.s.b_2
import settings.SdkSettings
import statusscreen.StatusFragment
import storage.Preferences
import storage.PreferencesReader
import storage.PreferencesWriter
import stubs.IndexedInteractor
import token.TokenProvider
import tracking.EventTracker
import viewmodel.ViewModelFactory

/**
 * 按 providerId 从两个提供者取出依赖并创建对应的实例。
 */
class ProviderFactory(
    private val firstProvider: InstanceProvider<*>,
    private val secondProvider: InstanceProvider<*>,
    private val providerId: Int,
) : InstanceFactory<Any> {
    /**
     * Each call resolves both providers and builds a new object. Nothing is cached here, so any
     * sharing depends on the providers. The first provider is always resolved before the second.
     */
    override fun get(): Any {
        // providerId fixes what both providers must return. A mismatch fails with
        // ClassCastException at get(), not when the factory is built. Any id outside 0..27 falls
        // to the else branch and yields a TokenWatcher, so a new id needs its own branch above
        // else.
        return when (providerId) {
            0 -> {
                val networkDetector = firstProvider.get() as NetworkDetector
                val internetDetector = secondProvider.get() as InternetDetector
                NetworkAvailabilityChecker(networkDetector, internetDetector)
            }
            1 -> {
                val billingSource = firstProvider.get() as b_2
                val logSink = secondProvider.get() as LogSink
                LoggerFactory(billingSource, logSink)
            }
            2 -> {
                val networkClient = firstProvider.get() as InvoiceNetworkClient
                val mapper = secondProvider.get() as InvoiceMapper
                InvoiceRepository(networkClient, mapper)
            }
            3 -> {
                val paymentFlow = firstProvider.get() as PaymentFlow
                val resourceProvider = secondProvider.get() as ResourceProvider
                LaunchHandler(paymentFlow, resourceProvider)
            }
            4 -> {
                val settings = firstProvider.get() as SdkSettings
                val loggerFactory = secondProvider.get() as LoggerFactory
                EventTracker(settings, loggerFactory)
            }
            5 -> {
                val marketClient = firstProvider.get() as MarketClient
                val loggerFactory = secondProvider.get() as LoggerFactory
                GmarktRequestWrapper(marketClient, loggerFactory)
            }
            6 -> {
                val context = firstProvider.get() as Context
                val loggerFactory = secondProvider.get() as LoggerFactory
                ConnectivityWatcher(context, loggerFactory)
            }
            7 -> {
                val probe = firstProvider.get() as ReachabilityProbe
                val checkSettings = secondProvider.get() as InternetCheckSettings
                InternetChecker(probe, checkSettings)
            }
            8 -> {
                val context = firstProvider.get() as Context
                val loggerFactory = secondProvider.get() as LoggerFactory
                NetworkStateReceiver(context, loggerFactory)
            }
            9 -> {
                val action = firstProvider.get() as StartAction
                val gmarktRequestWrapper = secondProvider.get() as GmarktRequestWrapper
                // Ids 9 and 10 differ only in the action type. Both expect a GmarktRequestWrapper,
                // the type id 5 builds, from the second provider.
                StartActionHandler(action, gmarktRequestWrapper)
            }
            10 -> {
                val action = firstProvider.get() as FinishAction
                val gmarktRequestWrapper = secondProvider.get() as GmarktRequestWrapper
                FinishActionHandler(action, gmarktRequestWrapper)
            }
            11 -> {
                TypeChecks.check(firstProvider.get())
                val loggerFactory = secondProvider.get() as LoggerFactory
                EventLogger(loggerFactory)
            }
            12 -> {
                val applicationsNetworkClient = firstProvider.get() as ApplicationsNetworkClient
                val loggerFactory = secondProvider.get() as LoggerFactory
                val applicationsInteractorImpl = CompactInteractor(22)
                loggerFactory.createLogger("ApplicationsInteractorImpl")
                applicationsInteractorImpl
            }
            13 -> {
                // The cast checks only that the value is a Map. Key and value types are not
                // checked here.
                val rootObjects = firstProvider.get() as Map<*, *>
                val loggerFactory = secondProvider.get() as LoggerFactory
                ViewModelFactory(rootObjects, loggerFactory)
            }
            14 -> {
                val cardsNetworkClient = firstProvider.get() as CardsNetworkClient
                val loggerFactory = secondProvider.get() as LoggerFactory
                val cardsInteractorImpl = IndexedInteractor(23)
                loggerFactory.createLogger("CardsInteractorImpl")
                cardsInteractorImpl
            }
            15 -> {
                val preferences = firstProvider.get() as Preferences
                val loggerFactory = secondProvider.get() as LoggerFactory
                PreferencesReader(preferences, loggerFactory)
            }
            16 -> {
                val preferences = firstProvider.get() as Preferences
                val loggerFactory = secondProvider.get() as LoggerFactory
                PreferencesWriter(preferences, loggerFactory)
            }
            17 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                // Ids 17, 18, 19, 21, 23, 25, 26 and 27 share one shape: a ViewModelFactory first
                // and an EventTracker second. Each call returns a fresh fragment.
                MainFragment(viewModelFactory, eventTracker)
            }
            18 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                PaymentFragment(viewModelFactory, eventTracker)
            }
            19 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                StatusFragment(viewModelFactory, eventTracker)
            }
            20 -> {
                val settings = firstProvider.get() as SdkSettings
                val resourceProvider = secondProvider.get() as ResourceProvider
                // BrowserFragment is the one fragment built from SdkSettings and ResourceProvider
                // instead of the view model pair.
                BrowserFragment(settings, resourceProvider)
            }
            21 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                InvoiceFragment(viewModelFactory, eventTracker)
            }
            22 -> {
                val networkClient = firstProvider.get() as PurchasesNetworkClient
                val loggerFactory = secondProvider.get() as LoggerFactory
                PurchasesInteractor(networkClient, loggerFactory)
            }
            23 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                MethodsFragment(viewModelFactory, eventTracker)
            }
            24 -> {
                val networkClient = firstProvider.get() as PaymentsNetworkClient
                val loggerFactory = secondProvider.get() as LoggerFactory
                PaymentsInteractor(networkClient, loggerFactory)
            }
            25 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                ResultFragment(viewModelFactory, eventTracker)
            }
            26 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                FailureFragment(viewModelFactory, eventTracker)
            }
            27 -> {
                val viewModelFactory = firstProvider.get() as ViewModelFactory
                val eventTracker = secondProvider.get() as EventTracker
                CardListFragment(viewModelFactory, eventTracker)
            }
            else -> {
                // Reached for every id above 27 and for negative ids.
                val tokenProvider = firstProvider.get() as TokenProvider
                val loggerFactory = secondProvider.get() as LoggerFactory
                TokenWatcher(tokenProvider, loggerFactory)
            }
        }
    }
}
