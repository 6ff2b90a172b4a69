/*
 * Koin definition building InitializeStateNetworkError with the SDK dispatchers.
 */
package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Like the local-storage config task, this takes the unnamed ISDKDispatchers, not a named
 * dispatcher.
 */
val InitializeStateNetworkErrorDefinition = { scope: Scope, _: ParametersHolder ->
    InitializeStateNetworkError(scope.get<ISDKDispatchers>())
}
