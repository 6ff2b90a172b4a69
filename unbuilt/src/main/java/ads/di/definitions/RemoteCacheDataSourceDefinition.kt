/*
 * Koin definition building AndroidRemoteCacheDataSource over an HttpClient.
 */
package ads.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.services.core.network.core.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the unnamed HttpClient, the same lookup the ad viewer request definition uses.
 */
val RemoteCacheDataSourceDefinition = { scope: Scope, _: ParametersHolder ->
    AndroidRemoteCacheDataSource(scope.get<HttpClient>())
}
