package ads.di.definitions

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import tc.a_2
import wc.c_2

/**
 * The arguments are positional in the order operative, diagnostic, transaction, matching
 * EventObservers. None of the three lookups passes a name.
 */
val EventObserversDefinition = { scope: c_2, _: a_2 ->
    EventObservers(
        scope.a(null, OperativeEventObserver::class, null),
        scope.a(null, DiagnosticEventObserver::class, null),
        scope.a(null, TransactionEventObserver::class, null),
    )
}
