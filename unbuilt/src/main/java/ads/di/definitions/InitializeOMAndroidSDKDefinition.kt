/*
 * Builds an InitializeOMAndroidSDK from four dependencies, each resolved by Koin from its
 * constructor parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import org.koin.core.definition.Definition

val InitializeOMAndroidSDKDefinition: Definition<InitializeOMAndroidSDK> = {
    InitializeOMAndroidSDK(
        get(),
        get(),
        get(),
        get()
    )
}
