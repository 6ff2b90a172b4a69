/*
 * Builds a HandleAndroidGatewayUniversalResponse from two dependencies, each resolved by Koin from
 * its constructor parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import org.koin.core.definition.Definition

val HandleAndroidGatewayUniversalResponseDefinition: Definition<HandleAndroidGatewayUniversalResponse> = {
    HandleAndroidGatewayUniversalResponse(
        get(),
        get()
    )
}
