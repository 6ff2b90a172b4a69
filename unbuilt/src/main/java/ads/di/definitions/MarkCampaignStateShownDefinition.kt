/*
 * Supplies the result of markCampaignStateShown as Any, with both of its arguments resolved from
 * Koin by type.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.exposure.markCampaignStateShown
import org.koin.core.definition.Definition

val MarkCampaignStateShownDefinition: Definition<Any> = {
    markCampaignStateShown(
        get(),
        get()
    )
}
