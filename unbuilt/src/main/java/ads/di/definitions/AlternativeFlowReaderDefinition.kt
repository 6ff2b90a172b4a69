/*
 * Builds an AlternativeFlowReader from two dependencies, each resolved by Koin from its parameter
 * type.
 */
package ads.di.definitions

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import org.koin.core.definition.Definition

val AlternativeFlowReaderDefinition: Definition<AlternativeFlowReader> = { AlternativeFlowReader(get(), get()) }
