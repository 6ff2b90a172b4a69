/*
 * Creates WebviewConfigurationDataSource over the binding qualified webview_config.pb, with the
 * type inferred from the constructor parameter. If that qualified binding is absent, scope.get
 * throws.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class WebviewConfigSourceDefinition : Function2<Scope, ParametersHolder, WebviewConfigurationDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = WebviewConfigurationDataSource(
        scope.get(named("webview_config.pb"))
    )

    companion object {
        val instance = WebviewConfigSourceDefinition()
    }
}
