/*
 * Koin definition lambda that bundles three event observers from its scope into one
 * EventObservers.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so keep the operative, diagnostic, transaction order; each lookup is
 * unnamed.
 */
val EventObserversDefinition = { scope: Scope, _: ParametersHolder ->
    EventObservers(
        scope.get<OperativeEventObserver>(),
        scope.get<DiagnosticEventObserver>(),
        scope.get<TransactionEventObserver>(),
    )
}
