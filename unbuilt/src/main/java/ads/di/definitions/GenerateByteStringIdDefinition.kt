/*
 * Koin definition building an AndroidGenerateByteStringId.
 */
package ads.di.definitions

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses neither scope nor parameters; each run constructs a new instance.
 */
val GenerateByteStringIdDefinition = { _: Scope, _: ParametersHolder ->
    AndroidGenerateByteStringId()
}
