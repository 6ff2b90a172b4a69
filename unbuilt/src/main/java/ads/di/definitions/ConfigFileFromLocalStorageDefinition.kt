package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Receives the unnamed ISDKDispatchers rather than a single named dispatcher lookup.
 */
val ConfigFileFromLocalStorageDefinition = { scope: Scope, _: ParametersHolder ->
    ConfigFileFromLocalStorage(scope.get<ISDKDispatchers>())
}
