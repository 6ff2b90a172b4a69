/*
 * Holds a DefaultBackendUrlDataSource as a private property and declares no members of its own.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.datasource.DefaultBackendUrlDataSource

internal class DefaultBackendUrlRepository(private val defaultBackendUrlDataSource: DefaultBackendUrlDataSource)
