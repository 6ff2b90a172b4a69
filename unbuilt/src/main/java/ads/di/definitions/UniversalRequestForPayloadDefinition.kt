package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import tc.a_2
import wc.c_2

/**
 * Wraps the unnamed GetUniversalRequestSharedData lookup. The parameters argument is ignored.
 */
val UniversalRequestForPayloadDefinition = { scope: c_2, _: a_2 ->
    GetAndroidUniversalRequestForPayLoad(scope.a(null, GetUniversalRequestSharedData::class, null))
}
