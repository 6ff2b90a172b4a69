/*
 * Builds AndroidSendWebViewClientErrorDiagnostics on top of whichever SendDiagnosticEvent the
 * scope provides.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewErrorDiagnosticsDefinition :
    Function2<Scope, ParametersHolder, AndroidSendWebViewClientErrorDiagnostics> {
    /**
     * The lookup asks for the SendDiagnosticEvent type, not AndroidSendDiagnosticEvent, so the
     * implementation used is whatever is bound to that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AndroidSendWebViewClientErrorDiagnostics(
        scope.get<SendDiagnosticEvent>()
    )

    companion object {
        val instance = WebViewErrorDiagnosticsDefinition()
    }
}
