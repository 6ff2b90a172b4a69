/*
 * Wires FetchGLInfoDataMigration to a GetOpenGLRendererInfo looked up from the scope at invoke
 * time.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GlInfoMigrationDefinition : Function2<Scope, ParametersHolder, FetchGLInfoDataMigration> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FetchGLInfoDataMigration(
        scope.get<GetOpenGLRendererInfo>()
    )

    companion object {
        // The class keeps no fields, so this one shared instance can be handed to every place that
        // needs the definition.
        val instance = GlInfoMigrationDefinition()
    }
}
