/*
 * Koin definition building AndroidMediationDataSource over a JsonStorage.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.services.core.misc.JsonStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The JsonStorage must be registered under the name "PUBLIC"; an unnamed one will not match.
 */
val MediationDataSourceDefinition = { scope: Scope, _: ParametersHolder ->
    AndroidMediationDataSource(scope.get<JsonStorage>(named("PUBLIC")))
}
