/*
 * Holds an AppDataSource as a private property and declares no members.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.datasource.AppDataSource

internal class AppDataSourceRepository(private val dataSource: AppDataSource)
