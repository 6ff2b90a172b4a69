package ads.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.exposure.getConnectionType
import wc.c_2
import util.ConfigKeys
import tc.a_2

/**
 * Passes DeviceInfoRepository's Java class to checkedGet, then calls getConnectionType on the
 * result.
 */
val ConnectionTypeDefinition = { scope: c_2, parameters: a_2 ->
    ConfigKeys.checkedGet(scope, "\$this\$scoped", parameters, "it", DeviceInfoRepository::class.java, null, null).getConnectionType()
}
