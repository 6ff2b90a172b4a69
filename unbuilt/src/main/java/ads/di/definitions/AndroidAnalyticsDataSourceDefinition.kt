/*
 * Creates an AndroidAnalyticsDataSource with no arguments, so this definition needs no other Koin
 * bindings.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource
import org.koin.core.definition.Definition

val AndroidAnalyticsDataSourceDefinition: Definition<AndroidAnalyticsDataSource> = { AndroidAnalyticsDataSource() }
