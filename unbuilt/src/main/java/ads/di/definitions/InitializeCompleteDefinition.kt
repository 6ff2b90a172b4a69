/*
 * Constructs InitializeStateComplete with the ISDKDispatchers found in the calling scope.
 */
package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitializeCompleteDefinition : Function2<Scope, ParametersHolder, InitializeStateComplete> {
    /**
     * A missing ISDKDispatchers definition makes scope.get throw here, before the constructor
     * runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = InitializeStateComplete(
        scope.get<ISDKDispatchers>()
    )

    companion object {
        val instance = InitializeCompleteDefinition()
    }
}
