package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import mb.y_2
import tc.a_2
import uc.b_2
import wc.c_2

/**
 * This takes the y_2 named "io_dispatcher", not the "default_dispatcher" used by the gateway
 * handler.
 */
val ExecuteAdViewerRequestDefinition = { scope: c_2, _: a_2 ->
    AndroidExecuteAdViewerRequest(
        scope.a(null, y_2::class, b_2("io_dispatcher")),
        scope.a(null, HttpClient::class, null),
    )
}
