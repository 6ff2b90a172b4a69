package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import tc.a_2
import wc.c_2

/**
 * Receives the unnamed ISDKDispatchers rather than a single named y_2 lookup.
 */
val ConfigFileFromLocalStorageDefinition = { scope: c_2, _: a_2 ->
    ConfigFileFromLocalStorage(scope.a(null, ISDKDispatchers::class, null))
}
