package ads.di.definitions

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import mb.y_2
import tc.a_2
import uc.b_2
import wc.c_2

/**
 * These fourteen arguments are positional, so they must stay in HandleGatewayAndroidAdResponse's
 * parameter order. Only the y_2 lookup passes a b_2 name, "default_dispatcher". The other thirteen
 * lookups pass null for both the first and third arguments. The second lambda argument is ignored.
 */
val HandleGatewayAdResponseDefinition = { scope: c_2, _: a_2 ->
    HandleGatewayAndroidAdResponse(
        scope.a(null, AdRepository::class, null),
        scope.a(null, AndroidGetWebViewContainerUseCase::class, null),
        scope.a(null, GetWebViewBridgeUseCase::class, null),
        scope.a(null, y_2::class, b_2("default_dispatcher")),
        scope.a(null, DeviceInfoRepository::class, null),
        scope.a(null, HandleInvocationsFromAdViewer::class, null),
        scope.a(null, SessionRepository::class, null),
        scope.a(null, CampaignRepository::class, null),
        scope.a(null, ExecuteAdViewerRequest::class, null),
        scope.a(null, SendDiagnosticEvent::class, null),
        scope.a(null, GetOperativeEventApi::class, null),
        scope.a(null, GetLatestWebViewConfiguration::class, null),
        scope.a(null, AdPlayerScope::class, null),
        scope.a(null, OpenMeasurementRepository::class, null),
    )
}
