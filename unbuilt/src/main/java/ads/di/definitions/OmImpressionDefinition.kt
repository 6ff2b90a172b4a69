/*
 * Passes an OmImpressionOccurred use case and an AdObject, both taken from the scope, to
 * omImpression.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omImpression
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OmImpressionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Without an AdObject in the invoking scope, scope.get throws and omImpression is never
     * called.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        omImpression(scope.get<OmImpressionOccurred>(), scope.get<AdObject>())

    companion object {
        val instance = OmImpressionDefinition()
    }
}
