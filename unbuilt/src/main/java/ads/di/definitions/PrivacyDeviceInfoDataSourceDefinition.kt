/*
 * Koin definition building AndroidPrivacyDeviceInfoDataSource from the scope's Context.
 */
package ads.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed Context, as the open-URL handler does; parameters are ignored.
 */
val PrivacyDeviceInfoDataSourceDefinition = { scope: Scope, _: ParametersHolder ->
    AndroidPrivacyDeviceInfoDataSource(scope.get<Context>())
}
