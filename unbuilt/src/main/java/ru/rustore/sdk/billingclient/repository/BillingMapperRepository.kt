/*
 * Holds a BillingMapper and a MetricsClient as private properties and declares no members of its
 * own.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.mapper.BillingMapper
import ru.rustore.sdk.metrics.MetricsClient

internal class BillingMapperRepository(private val mapper: BillingMapper,
                                       private val metricsClient: MetricsClient)
