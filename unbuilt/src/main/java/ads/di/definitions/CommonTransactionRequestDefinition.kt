/*
 * Koin definition lambda that builds a GetCommonTransactionRequest from its scope.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetCommonTransactionRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed DeviceInfoRepository; the parameters holder is ignored.
 */
val CommonTransactionRequestDefinition = { scope: Scope, _: ParametersHolder ->
    GetCommonTransactionRequest(scope.get<DeviceInfoRepository>())
}
