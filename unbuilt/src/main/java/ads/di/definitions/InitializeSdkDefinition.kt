/*
 * Gathers everything InitializeSDK needs: the dispatchers, the local config-file source, and seven
 * initialize states (reset, error, config, create, load cache, load web, complete). Each one is
 * fetched from the calling scope in constructor order.
 */
package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.domain.task.InitializeSDK
import com.unity3d.services.core.domain.task.InitializeStateComplete
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateCreate
import com.unity3d.services.core.domain.task.InitializeStateError
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateReset
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitializeSdkDefinition : Function2<Scope, ParametersHolder, InitializeSDK> {
    /**
     * The config and complete states may themselves come from InitializeConfigDefinition and
     * InitializeCompleteDefinition, so one invoke here can trigger a chain of nested definitions.
     * Any failed lookup aborts the whole build.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = InitializeSDK(
        scope.get<ISDKDispatchers>(),
        scope.get<ConfigFileFromLocalStorage>(),
        scope.get<InitializeStateReset>(),
        scope.get<InitializeStateError>(),
        scope.get<InitializeStateConfig>(),
        scope.get<InitializeStateCreate>(),
        scope.get<InitializeStateLoadCache>(),
        scope.get<InitializeStateLoadWeb>(),
        scope.get<InitializeStateComplete>()
    )

    companion object {
        val instance = InitializeSdkDefinition()
    }
}
