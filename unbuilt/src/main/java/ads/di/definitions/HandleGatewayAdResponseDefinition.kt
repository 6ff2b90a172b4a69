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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * These fourteen arguments are positional, so they must stay in HandleGatewayAndroidAdResponse's
 * parameter order. Only the dispatcher lookup passes a name, "default_dispatcher"; the other
 * thirteen lookups are unnamed. The second lambda argument is ignored.
 */
val HandleGatewayAdResponseDefinition = { scope: Scope, _: ParametersHolder ->
    HandleGatewayAndroidAdResponse(
        scope.get<AdRepository>(),
        scope.get<AndroidGetWebViewContainerUseCase>(),
        scope.get<GetWebViewBridgeUseCase>(),
        scope.get(named("default_dispatcher")),
        scope.get<DeviceInfoRepository>(),
        scope.get<HandleInvocationsFromAdViewer>(),
        scope.get<SessionRepository>(),
        scope.get<CampaignRepository>(),
        scope.get<ExecuteAdViewerRequest>(),
        scope.get<SendDiagnosticEvent>(),
        scope.get<GetOperativeEventApi>(),
        scope.get<GetLatestWebViewConfiguration>(),
        scope.get<AdPlayerScope>(),
        scope.get<OpenMeasurementRepository>(),
    )
}
