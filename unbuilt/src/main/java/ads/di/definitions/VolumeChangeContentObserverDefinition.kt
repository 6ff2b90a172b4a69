package ads.di.definitions

import com.unity3d.services.core.device.VolumeChangeContentObserver
import tc.a_2
import wc.c_2

/**
 * Takes no dependencies, so each call creates a separate VolumeChangeContentObserver instance.
 */
val VolumeChangeContentObserverDefinition = { _: c_2, _: a_2 ->
    VolumeChangeContentObserver()
}
