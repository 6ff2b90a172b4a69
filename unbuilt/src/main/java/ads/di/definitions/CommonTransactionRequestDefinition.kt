package ads.di.definitions

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetCommonTransactionRequest
import tc.a_2
import wc.c_2

/**
 * Built from the unnamed DeviceInfoRepository lookup. The second lambda argument is unused.
 */
val CommonTransactionRequestDefinition = { scope: c_2, _: a_2 ->
    GetCommonTransactionRequest(scope.a(null, DeviceInfoRepository::class, null))
}
