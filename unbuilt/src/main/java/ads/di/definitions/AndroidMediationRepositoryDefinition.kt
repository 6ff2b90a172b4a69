/*
 * Builds an AndroidMediationRepository from one dependency, which Koin resolves from the
 * constructor's parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import org.koin.core.definition.Definition

val AndroidMediationRepositoryDefinition: Definition<AndroidMediationRepository> = { AndroidMediationRepository(get()) }
