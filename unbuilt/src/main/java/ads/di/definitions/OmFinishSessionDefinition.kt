/*
 * Passes an OmFinishSession use case and an AdObject, both resolved from the scope, to
 * omFinishSession.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OmFinishSessionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The AdObject must be resolvable in the scope this definition is invoked from, otherwise
     * scope.get throws before omFinishSession is reached.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        omFinishSession(scope.get<OmFinishSession>(), scope.get<AdObject>())

    companion object {
        val instance = OmFinishSessionDefinition()
    }
}
