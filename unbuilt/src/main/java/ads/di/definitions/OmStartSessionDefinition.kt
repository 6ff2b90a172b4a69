package ads.di.definitions

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omStartSession
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import wc.c_2
import util.ConfigKeys
import tc.a_2

/**
 * checkedGet is given AndroidOmStartSession's Java class. omStartSession is then called on the
 * result and receives the AdObject from scope.a.
 */
val OmStartSessionDefinition = { scope: c_2, parameters: a_2 ->
    ConfigKeys.checkedGet(scope, "\$this\$scoped", parameters, "it", AndroidOmStartSession::class.java, null, null).omStartSession(scope.a(null, AdObject::class, null))
}
