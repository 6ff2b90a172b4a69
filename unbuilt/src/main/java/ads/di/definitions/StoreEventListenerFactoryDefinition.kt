/*
 * Builds a StoreEventListenerFactory from one dependency resolved by Koin, typed here only as Any.
 */
package ads.di.definitions

import com.unity3d.services.store.core.StoreEventListenerFactory
import org.koin.core.definition.Definition

val StoreEventListenerFactoryDefinition: Definition<Any> = { StoreEventListenerFactory(get()) }
