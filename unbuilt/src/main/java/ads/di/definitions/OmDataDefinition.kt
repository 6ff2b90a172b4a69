/*
 * Resolves GetOmData from the scope and returns what omGetData yields for it, exposed only as Any.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.omGetData
import com.unity3d.ads.core.domain.om.GetOmData
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OmDataDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = omGetData(scope.get<GetOmData>())

    companion object {
        val instance = OmDataDefinition()
    }
}
