/*
 * Holds a ConfigDataSource as a private property and declares no members.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.datasource.ConfigDataSource

internal class ConfigRepository(private val dataSource: ConfigDataSource)
