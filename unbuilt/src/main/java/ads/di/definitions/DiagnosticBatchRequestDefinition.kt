/*
 * Produces a new GetDiagnosticEventBatchRequest on each invoke. It resolves nothing from the
 * scope, so no other definition has to be registered before it.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DiagnosticBatchRequestDefinition : Function2<Scope, ParametersHolder, GetDiagnosticEventBatchRequest> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetDiagnosticEventBatchRequest()

    companion object {
        val instance = DiagnosticBatchRequestDefinition()
    }
}
