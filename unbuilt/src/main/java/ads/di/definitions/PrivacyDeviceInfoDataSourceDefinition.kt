package ads.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import tc.a_2
import wc.c_2

/**
 * The only dependency is the Context, looked up with no name. The parameters argument is unused.
 */
val PrivacyDeviceInfoDataSourceDefinition = { scope: c_2, _: a_2 ->
    AndroidPrivacyDeviceInfoDataSource(scope.a(null, Context::class, null))
}
