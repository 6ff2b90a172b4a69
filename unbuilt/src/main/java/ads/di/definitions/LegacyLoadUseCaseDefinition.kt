package ads.di.definitions

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import mb.y_2
import tc.a_2
import uc.b_2
import wc.c_2

/**
 * Unlike the gateway handler, this takes the y_2 named "main_dispatcher". The seven arguments are
 * positional and must stay in LegacyLoadUseCase's parameter order. Only the first lookup passes a
 * name.
 */
val LegacyLoadUseCaseDefinition = { scope: c_2, _: a_2 ->
    LegacyLoadUseCase(
        scope.a(null, y_2::class, b_2("main_dispatcher")),
        scope.a(null, Load::class, null),
        scope.a(null, SendDiagnosticEvent::class, null),
        scope.a(null, GetInitializationState::class, null),
        scope.a(null, AwaitInitialization::class, null),
        scope.a(null, SessionRepository::class, null),
        scope.a(null, AdRepository::class, null),
    )
}
