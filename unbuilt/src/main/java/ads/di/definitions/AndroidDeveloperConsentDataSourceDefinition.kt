/*
 * Builds an AndroidDeveloperConsentDataSource from two qualified bindings,
 * "dev_consent_privacy_rules" and "PUBLIC". The qualifiers choose among registrations that share a
 * type.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val AndroidDeveloperConsentDataSourceDefinition: Definition<AndroidDeveloperConsentDataSource> = {
    AndroidDeveloperConsentDataSource(
        get(named("dev_consent_privacy_rules")),
        get(named("PUBLIC"))
    )
}
