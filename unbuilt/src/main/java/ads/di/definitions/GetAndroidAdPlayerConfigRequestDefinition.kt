/*
 * Builds a GetAndroidAdPlayerConfigRequest from one dependency, which Koin resolves from the
 * parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import org.koin.core.definition.Definition

val GetAndroidAdPlayerConfigRequestDefinition: Definition<GetAndroidAdPlayerConfigRequest> = {
    GetAndroidAdPlayerConfigRequest(get())
}
