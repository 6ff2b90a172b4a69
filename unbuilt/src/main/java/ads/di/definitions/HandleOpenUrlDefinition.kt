/*
 * Koin definition building AndroidHandleOpenUrl from the scope's Context.
 */
package ads.di.definitions

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Context is resolved unnamed; parameters are ignored.
 */
val HandleOpenUrlDefinition = { scope: Scope, _: ParametersHolder ->
    AndroidHandleOpenUrl(scope.get<Context>())
}
