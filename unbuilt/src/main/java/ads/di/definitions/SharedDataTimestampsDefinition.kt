package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import tc.a_2
import wc.c_2

/**
 * Ignores both arguments, so each call constructs a new GetAndroidSharedDataTimestamps.
 */
val SharedDataTimestampsDefinition = { _: c_2, _: a_2 ->
    GetAndroidSharedDataTimestamps()
}
