/*
 * Supplies the result of getSessionToken as Any, with its argument resolved from Koin.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.getSessionToken
import org.koin.core.definition.Definition

val GetSessionTokenDefinition: Definition<Any> = { getSessionToken(get()) }
