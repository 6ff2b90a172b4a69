/*
 * Koin definition building a VolumeChangeContentObserver.
 */
package ads.di.definitions

import com.unity3d.services.core.device.VolumeChangeContentObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no dependencies; each run constructs a new observer.
 */
val VolumeChangeContentObserverDefinition = { _: Scope, _: ParametersHolder ->
    VolumeChangeContentObserver()
}
