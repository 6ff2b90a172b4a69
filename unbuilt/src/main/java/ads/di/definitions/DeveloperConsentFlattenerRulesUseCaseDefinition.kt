/*
 * Creates a DeveloperConsentFlattenerRulesUseCase with no constructor arguments, so nothing is
 * resolved from Koin.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import org.koin.core.definition.Definition

val DeveloperConsentFlattenerRulesUseCaseDefinition: Definition<DeveloperConsentFlattenerRulesUseCase> = { DeveloperConsentFlattenerRulesUseCase() }
