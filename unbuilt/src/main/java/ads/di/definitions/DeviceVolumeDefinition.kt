/*
 * Resolves DeviceInfoRepository from the given scope and passes it to getDeviceVolume. Callers
 * going through the Function2 interface see the result only as Any.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getDeviceVolume
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeviceVolumeDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        getDeviceVolume(scope.get<DeviceInfoRepository>())

    companion object {
        val instance = DeviceVolumeDefinition()
    }
}
