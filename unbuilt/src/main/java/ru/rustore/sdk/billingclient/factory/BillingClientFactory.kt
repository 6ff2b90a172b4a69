/*
 * Builds a BillingClient by passing ComponentFactory.create a fresh set of dependencies: package
 * and device info, time, deeplink handling, theme, console application id and SDK state. Every
 * Context-bound dependency receives the application context instead of the caller's context, so
 * passing an Activity does not tie these objects to that Activity's lifetime.
 */
package ru.rustore.sdk.billingclient.factory

import android.content.Context
import client.BillingClient
import component.ComponentFactory
import ru.rustore.sdk.billingclient.core.SdkStateHolder
import ru.rustore.sdk.billingclient.deeplink.DeeplinkProvider
import ru.rustore.sdk.billingclient.logging.ExternalLoggerWrapper
import ru.rustore.sdk.billingclient.provider.BillingClientThemeProvider
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory
import ru.rustore.sdk.billingclient.source.ConsoleAppIdProvider
import ru.rustore.sdk.billingclient.source.DeviceInfoSource
import ru.rustore.sdk.billingclient.source.PackageInfoSource
import ru.rustore.sdk.billingclient.source.TimeSource
import ru.rustore.sdk.billingclient.theme.ThemeProviderWrapper

internal object BillingClientFactory {
    /**
     * The package name is read from the given context; the theme provider is always wrapped, even
     * when null, while a null logger factory leaves the logger wrapper null. Each call creates its
     * own SdkStateHolder, so clients built here share no SDK state.
     */
    fun createBillingClient(
        context: Context,
        consoleApplicationId: String,
        deeplink: String,
        themeProvider: BillingClientThemeProvider?,
        factory: ExternalPaymentLoggerFactory?,
        isExternalPaymentsAvailable: Boolean
    ): BillingClient =
        ComponentFactory.create(
            context = context.applicationContext,
            packageInfoSource = PackageInfoSource(
                deviceInfoSource = DeviceInfoSource(),
                context = context.applicationContext,
                packageName = context.packageName
            ),
            timeSource = TimeSource(),
            deeplinkProvider = DeeplinkProvider(
                context = context.applicationContext,
                deeplinkScheme = deeplink
            ),
            themeProvider = ThemeProviderWrapper(themeProvider),
            consoleApplicationIdProvider = ConsoleAppIdProvider(consoleApplicationId),
            sdkStateHolder = SdkStateHolder(),
            externalPaymentLoggerWrapper = factory?.let { ExternalLoggerWrapper(it) },
            isExternalPaymentOn = isExternalPaymentsAvailable
        )
}
