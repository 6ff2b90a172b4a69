/*
 * Function object that, when invoked, sends an sdkInfo metrics event built from the billing
 * manager's SDK info and returns whatever the metrics client's send returns.
 */
package ru.rustore.sdk.billingclient.factory

import ru.rustore.sdk.billingclient.core.SdkInfoEvent
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.metrics.MetricsEvent

internal class SdkInfoMetricsAction(
    private val billingComponent: ServiceLocator
) : () -> Any? {
    override fun invoke(): Any? {
        val billingManager = billingComponent.billingManager
        // Reading value forces the lazy SDK info to be computed if it was not already.
        val sdkInfoEvent = SdkInfoEvent("sdkInfo", billingManager.sdkInfoLazy.value)
        val metricsSender = billingManager.metricsSender
        val metricsEvent = MetricsEvent(sdkInfoEvent.name, sdkInfoEvent.params)
        return metricsSender.metricsClient.send(metricsEvent)
    }
}
