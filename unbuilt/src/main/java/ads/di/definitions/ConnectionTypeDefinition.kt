package ads.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getConnectionType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed DeviceInfoRepository, then calls getConnectionType on it.
 */
val ConnectionTypeDefinition = { scope: Scope, _: ParametersHolder ->
    scope.get<DeviceInfoRepository>().getConnectionType()
}
