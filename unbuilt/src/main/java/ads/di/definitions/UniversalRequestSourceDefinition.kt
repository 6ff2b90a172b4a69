/*
 * Creates UniversalRequestDataSource over the binding qualified universal_request.pb. That
 * binding's type is inferred from the constructor parameter, so only the qualifier is written.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class UniversalRequestSourceDefinition : Function2<Scope, ParametersHolder, UniversalRequestDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = UniversalRequestDataSource(
        scope.get(named("universal_request.pb"))
    )

    companion object {
        val instance = UniversalRequestSourceDefinition()
    }
}
