/*
 * Builds the ad cache asset loader by handing the scope's Android Context to
 * provideGetAdCacheAssetLoader, returning the result typed only as Any through Function2.
 */
package ads.di.definitions

import android.content.Context
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CacheAssetLoaderDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        provideGetAdCacheAssetLoader(scope.get<Context>())

    companion object {
        val instance = CacheAssetLoaderDefinition()
    }
}
