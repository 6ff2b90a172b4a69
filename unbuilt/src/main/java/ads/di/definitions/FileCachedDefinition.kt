package ads.di.definitions

import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.exposure.isFileCached
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * isFileCached is called on the unnamed GetIsFileCache from this scope.
 */
val FileCachedDefinition = { scope: Scope, _: ParametersHolder ->
    scope.get<GetIsFileCache>().isFileCached()
}
