/*
 * Keeps three data sources together as private properties: SdkNameDataSource, SdkTypeDataSource
 * and SdkVersionDataSource. The class declares no members, so its constructor is its whole
 * surface.
 */
package ru.rustore.sdk.billingclient.repository

import ru.rustore.sdk.billingclient.datasource.SdkNameDataSource
import ru.rustore.sdk.billingclient.datasource.SdkTypeDataSource
import ru.rustore.sdk.billingclient.datasource.SdkVersionDataSource

internal class SdkInfoRepository(private val sdkNameDataSource: SdkNameDataSource,
                                 private val sdkTypeDataSource: SdkTypeDataSource,
                                 private val sdkVersionDataSource: SdkVersionDataSource)
