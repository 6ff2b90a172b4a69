/*
 * Builds a GetAndroidAdPlayerContext from two dependencies, each resolved by Koin from its
 * parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import org.koin.core.definition.Definition

val GetAndroidAdPlayerContextDefinition: Definition<GetAndroidAdPlayerContext> = {
    GetAndroidAdPlayerContext(
        get(),
        get()
    )
}
