/*
 * Constructs AndroidSendDiagnosticEvent from DiagnosticEventRepository and
 * GetDiagnosticEventRequest, both resolved from the scope.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SendDiagnosticEventDefinition : Function2<Scope, ParametersHolder, AndroidSendDiagnosticEvent> {
    /**
     * When GetDiagnosticEventRequest comes from DiagnosticEventRequestDefinition, resolving it
     * also needs GetSharedDataTimestamps in this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AndroidSendDiagnosticEvent(
        scope.get<DiagnosticEventRepository>(),
        scope.get<GetDiagnosticEventRequest>()
    )

    companion object {
        val instance = SendDiagnosticEventDefinition()
    }
}
