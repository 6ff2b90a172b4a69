/*
 * Builds an AndroidWebViewClient from three dependencies, each resolved by Koin from its parameter
 * type.
 */
package ads.di.definitions

import com.unity3d.ads.adplayer.AndroidWebViewClient
import org.koin.core.definition.Definition

val AndroidWebViewClientDefinition: Definition<AndroidWebViewClient> = {
    AndroidWebViewClient(
        get(),
        get(),
        get()
    )
}
