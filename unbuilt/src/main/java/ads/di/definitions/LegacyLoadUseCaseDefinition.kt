package ads.di.definitions

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Unlike the gateway handler, this takes the "main_dispatcher" dispatcher. The seven arguments are
 * positional and must stay in LegacyLoadUseCase's parameter order. Only the first lookup passes a
 * name.
 */
val LegacyLoadUseCaseDefinition = { scope: Scope, _: ParametersHolder ->
    LegacyLoadUseCase(
        scope.get(named("main_dispatcher")),
        scope.get<Load>(),
        scope.get<SendDiagnosticEvent>(),
        scope.get<GetInitializationState>(),
        scope.get<AwaitInitialization>(),
        scope.get<SessionRepository>(),
        scope.get<AdRepository>(),
    )
}
