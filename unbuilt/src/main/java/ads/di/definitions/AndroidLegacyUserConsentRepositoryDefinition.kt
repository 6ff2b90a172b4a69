/*
 * Builds an AndroidLegacyUserConsentRepository from one dependency, which Koin resolves from the
 * constructor's parameter type.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import org.koin.core.definition.Definition

val AndroidLegacyUserConsentRepositoryDefinition: Definition<AndroidLegacyUserConsentRepository> = {
    AndroidLegacyUserConsentRepository(get())
}
