package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * This takes the dispatcher named "io_dispatcher", not the "default_dispatcher" used by the
 * gateway handler.
 */
val ExecuteAdViewerRequestDefinition = { scope: Scope, _: ParametersHolder ->
    AndroidExecuteAdViewerRequest(
        scope.get(named("io_dispatcher")),
        scope.get<HttpClient>(),
    )
}
