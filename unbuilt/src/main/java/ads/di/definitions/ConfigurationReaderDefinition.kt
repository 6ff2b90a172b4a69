/*
 * Creates a ConfigurationReader with no arguments, so this definition needs no other Koin
 * bindings.
 */
package ads.di.definitions

import com.unity3d.services.core.configuration.ConfigurationReader
import org.koin.core.definition.Definition

val ConfigurationReaderDefinition: Definition<ConfigurationReader> = { ConfigurationReader() }
