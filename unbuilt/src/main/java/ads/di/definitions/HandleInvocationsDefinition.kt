package ads.di.definitions

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import tc.a_2
import wc.c_2

/**
 * Takes no dependencies, so each call builds a fresh HandleInvocationsFromAdViewer.
 */
val HandleInvocationsDefinition = { _: c_2, _: a_2 ->
    HandleInvocationsFromAdViewer()
}
