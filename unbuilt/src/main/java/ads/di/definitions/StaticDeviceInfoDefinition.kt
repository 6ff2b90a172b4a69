/*
 * Builds AndroidStaticDeviceInfoDataSource from the Context, three ByteStringDataSource bindings
 * told apart only by file-name qualifiers, and the analytics source.
 */
package ads.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class StaticDeviceInfoDefinition : Function2<Scope, ParametersHolder, AndroidStaticDeviceInfoDataSource> {
    /**
     * The three byte sources share one type, so the compiler cannot catch a swap. Their order must
     * match the constructor's parameters, because each qualifier selects a different stored file.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AndroidStaticDeviceInfoDataSource(
        scope.get<Context>(),
        scope.get<ByteStringDataSource>(named("idfi.pb")),
        scope.get<ByteStringDataSource>(named("auid.pb")),
        scope.get<ByteStringDataSource>(named("glinfo.pb")),
        scope.get<AnalyticsDataSource>()
    )

    companion object {
        val instance = StaticDeviceInfoDefinition()
    }
}
