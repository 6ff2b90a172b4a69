/*
 * Takes a TimeDataSource as a plain constructor parameter, not a stored property.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.datasource.TimeDataSource

internal class TimeRepository(dataSource: TimeDataSource)
