/*
 * Builds a GameServerIdReader from the binding registered under the "PUBLIC" qualifier, not from
 * an unqualified one.
 */
package ads.di.definitions

import com.unity3d.ads.core.configuration.GameServerIdReader
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val GameServerIdReaderDefinition: Definition<GameServerIdReader> = { GameServerIdReader(get(named("PUBLIC"))) }
