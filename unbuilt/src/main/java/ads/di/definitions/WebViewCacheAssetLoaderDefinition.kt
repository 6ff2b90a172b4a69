/*
 * Obtains the WebView cache asset loader by calling provideGetWebViewCacheAssetLoader with the
 * scope's Context. Callers going through Function2 see the result only as Any.
 */
package ads.di.definitions

import android.content.Context
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewCacheAssetLoaderDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        provideGetWebViewCacheAssetLoader(scope.get<Context>())

    companion object {
        val instance = WebViewCacheAssetLoaderDefinition()
    }
}
