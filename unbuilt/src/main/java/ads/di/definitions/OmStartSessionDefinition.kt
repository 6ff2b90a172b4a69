package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omStartSession
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * omStartSession is called on the unnamed AndroidOmStartSession and receives the unnamed
 * AdObject, both from this scope.
 */
val OmStartSessionDefinition = { scope: Scope, _: ParametersHolder ->
    scope.get<AndroidOmStartSession>().omStartSession(scope.get<AdObject>())
}
