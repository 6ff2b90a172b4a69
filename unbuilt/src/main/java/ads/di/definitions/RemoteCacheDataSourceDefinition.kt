package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.services.core.network.core.HttpClient
import tc.a_2
import wc.c_2

/**
 * Uses the same unnamed HttpClient lookup as ExecuteAdViewerRequestDefinition. The parameters
 * argument is ignored.
 */
val RemoteCacheDataSourceDefinition = { scope: c_2, _: a_2 ->
    AndroidRemoteCacheDataSource(scope.a(null, HttpClient::class, null))
}
