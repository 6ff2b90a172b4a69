/*
 * Assembles AndroidRefresh from a dispatcher, a refresh-request builder, a request policy and the
 * gateway client. String qualifiers pick among bindings that share a type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class RefreshDefinition : Function2<Scope, ParametersHolder, AndroidRefresh> {
    /**
     * The first get names no type. Kotlin infers it from AndroidRefresh's first parameter, and the
     * qualifier selects the default_dispatcher binding of that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AndroidRefresh(
        scope.get(named("default_dispatcher")),
        scope.get<GetAdDataRefreshRequest>(),
        scope.get<GetRequestPolicy>(named("ad_req")),
        scope.get<GatewayClient>()
    )

    companion object {
        val instance = RefreshDefinition()
    }
}
