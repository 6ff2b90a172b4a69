/*
 * Koin definition building GetAndroidSharedDataTimestamps.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no dependencies; both lambda arguments are ignored.
 */
val SharedDataTimestampsDefinition = { _: Scope, _: ParametersHolder ->
    GetAndroidSharedDataTimestamps()
}
