package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import tc.a_2
import wc.c_2

/**
 * Ignores both lambda arguments, so each call constructs a new AndroidGenerateByteStringId.
 */
val GenerateByteStringIdDefinition = { _: c_2, _: a_2 ->
    AndroidGenerateByteStringId()
}
