package ads.di.definitions

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import tc.a_2
import wc.c_2

/**
 * Like ConfigFileFromLocalStorage, this takes the unnamed ISDKDispatchers. The parameters argument
 * is ignored.
 */
val InitializeStateNetworkErrorDefinition = { scope: c_2, _: a_2 ->
    InitializeStateNetworkError(scope.a(null, ISDKDispatchers::class, null))
}
