/*
 * Builds an AdPlayerScope for Koin, passing it the dispatcher bound under the "default_dispatcher"
 * qualifier.
 */
package ads.di.definitions

import com.unity3d.ads.adplayer.AdPlayerScope
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val AdPlayerScopeDefinition: Definition<AdPlayerScope> = {
    AdPlayerScope(
        get(
            named(
                "default_dispatcher"
            )
        )
    )
}
