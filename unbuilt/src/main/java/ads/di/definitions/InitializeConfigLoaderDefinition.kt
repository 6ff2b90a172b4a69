/*
 * Builds InitializeStateConfigWithLoader from the dispatchers, the network-error state, token
 * storage and the metrics sender, all pulled from one scope.
 */
package ads.di.definitions

import com.unity3d.services.ads.token.TokenStorage
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitializeConfigLoaderDefinition : Function2<Scope, ParametersHolder, InitializeStateConfigWithLoader> {
    /**
     * The arguments are positional and evaluated left to right. The first get that finds no
     * definition throws, so the later lookups never happen and no loader is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = InitializeStateConfigWithLoader(
        scope.get<ISDKDispatchers>(),
        scope.get<InitializeStateNetworkError>(),
        scope.get<TokenStorage>(),
        scope.get<SDKMetricsSender>(),
    )

    companion object {
        val instance = InitializeConfigLoaderDefinition()
    }
}
