/*
 * Builds GetOperativeEventApi from the operative event repository and a GetOperativeEventRequest,
 * each looked up in the scope.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OperativeEventApiDefinition : Function2<Scope, ParametersHolder, GetOperativeEventApi> {
    /**
     * The repository is resolved before the request builder, so a missing repository is the first
     * failure reported.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetOperativeEventApi(
        scope.get<OperativeEventRepository>(),
        scope.get<GetOperativeEventRequest>()
    )

    companion object {
        val instance = OperativeEventApiDefinition()
    }
}
