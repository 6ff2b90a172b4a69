package ads.di.definitions

import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.exposure.isFileCached
import wc.c_2
import util.ConfigKeys
import tc.a_2

/**
 * checkedGet receives GetIsFileCache's Java class, and isFileCached is called on its result.
 */
val FileCachedDefinition = { scope: c_2, parameters: a_2 ->
    ConfigKeys.checkedGet(scope, "\$this\$scoped", parameters, "it", GetIsFileCache::class.java, null, null).isFileCached()
}
