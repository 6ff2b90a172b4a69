/*
 * Supplies the result of setAllowedPii as Any, with its argument resolved from Koin.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.setAllowedPii
import org.koin.core.definition.Definition

val SetAllowedPiiDefinition: Definition<Any> = { setAllowedPii(get()) }
