package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.exposure.download
import wc.c_2
import util.ConfigKeys
import tc.a_2

/**
 * The escaped dollars make the literal label "$this$scoped". download is called on checkedGet's
 * result and receives the AdObject from scope.a.
 */
val DownloadAdDefinition = { scope: c_2, parameters: a_2 ->
    ConfigKeys.checkedGet(scope, "\$this\$scoped", parameters, "it", CacheFile::class.java, null, null).download(scope.a(null, AdObject::class, null))
}
