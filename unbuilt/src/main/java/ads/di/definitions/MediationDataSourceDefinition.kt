package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.services.core.misc.JsonStorage
import tc.a_2
import uc.b_2
import wc.c_2

/**
 * The JsonStorage lookup passes the name "PUBLIC". The parameters argument is ignored.
 */
val MediationDataSourceDefinition = { scope: c_2, _: a_2 ->
    AndroidMediationDataSource(scope.a(null, JsonStorage::class, b_2("PUBLIC")))
}
