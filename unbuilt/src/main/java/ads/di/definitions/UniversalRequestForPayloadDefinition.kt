/*
 * Koin definition building GetAndroidUniversalRequestForPayLoad from the shared-data use case.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed GetUniversalRequestSharedData as its only argument; parameters are ignored.
 */
val UniversalRequestForPayloadDefinition = { scope: Scope, _: ParametersHolder ->
    GetAndroidUniversalRequestForPayLoad(scope.get<GetUniversalRequestSharedData>())
}
