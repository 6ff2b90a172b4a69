/*
 * Koin definition building a HandleInvocationsFromAdViewer.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no dependencies; both lambda arguments are ignored.
 */
val HandleInvocationsDefinition = { _: Scope, _: ParametersHolder ->
    HandleInvocationsFromAdViewer()
}
