package ads.di.definitions

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import tc.a_2
import wc.c_2

/**
 * The only dependency is the unnamed Context lookup. The parameters argument is ignored.
 */
val HandleOpenUrlDefinition = { scope: c_2, _: a_2 ->
    AndroidHandleOpenUrl(scope.a(null, Context::class, null))
}
