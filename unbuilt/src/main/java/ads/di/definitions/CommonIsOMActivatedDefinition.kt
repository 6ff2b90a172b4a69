/*
 * Builds a CommonIsOMActivated from one dependency, which Koin resolves by type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import org.koin.core.definition.Definition

val CommonIsOMActivatedDefinition: Definition<CommonIsOMActivated> = { CommonIsOMActivated(get()) }
