package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.exposure.download
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * download is called on the unnamed CacheFile and receives the unnamed AdObject, both from this
 * scope.
 */
val DownloadAdDefinition = { scope: Scope, _: ParametersHolder ->
    scope.get<CacheFile>().download(scope.get<AdObject>())
}
