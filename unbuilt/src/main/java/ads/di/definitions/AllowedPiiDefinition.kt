/*
 * Supplies the result of getAllowedPii as Any, with its one argument resolved from Koin.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.getAllowedPii
import org.koin.core.definition.Definition

val AllowedPiiDefinition: Definition<Any> = { getAllowedPii(get()) }
