/*
 * Assembles InitializeStateConfig from the dispatchers and an InitializeStateConfigWithLoader,
 * both resolved from the same scope.
 */
package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateConfig
import com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitializeConfigDefinition : Function2<Scope, ParametersHolder, InitializeStateConfig> {
    /**
     * If the loader is registered through InitializeConfigLoaderDefinition, resolving it runs that
     * definition first, so its four dependencies must resolve as well.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = InitializeStateConfig(
        scope.get<ISDKDispatchers>(),
        scope.get<InitializeStateConfigWithLoader>()
    )

    companion object {
        val instance = InitializeConfigDefinition()
    }
}
