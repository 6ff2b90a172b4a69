/*
 * Builds a HandleAndroidGatewayInitializationResponse from four dependencies. The first three
 * resolve by type, and the last is the binding qualified as "init_scope".
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val HandleAndroidGatewayInitializationResponseDefinition: Definition<HandleAndroidGatewayInitializationResponse> = {
    HandleAndroidGatewayInitializationResponse(
        get(),
        get(),
        get(),
        get(named("init_scope"))
    )
}
