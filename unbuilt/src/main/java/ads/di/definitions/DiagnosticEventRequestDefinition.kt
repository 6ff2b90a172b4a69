/*
 * Constructs GetDiagnosticEventRequest around a GetSharedDataTimestamps taken from the calling
 * scope.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DiagnosticEventRequestDefinition : Function2<Scope, ParametersHolder, GetDiagnosticEventRequest> {
    /**
     * Scope.get throws when GetSharedDataTimestamps has no definition, so the request object is
     * never built without it.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetDiagnosticEventRequest(
        scope.get<GetSharedDataTimestamps>()
    )

    companion object {
        val instance = DiagnosticEventRequestDefinition()
    }
}
