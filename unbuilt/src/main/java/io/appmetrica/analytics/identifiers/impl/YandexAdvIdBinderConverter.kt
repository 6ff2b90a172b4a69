/*
 * Turns an optional binder into an interface object. A null binder gives null, a local interface
 * of type u_2 is returned as is, and any other binder is wrapped in s_2.
 */
package io.appmetrica.analytics.identifiers.impl

import android.os.IBinder

internal object YandexAdvIdBinderConverter : (IBinder?) -> Any? {

    override fun invoke(binder: IBinder?): Any? {
        // Initializes t_2 before the lookup
        t_2.a
        if (binder == null) {
            return null
        }
        val localInterface = binder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface")
        return if (localInterface is u_2) localInterface else s_2(binder)
    }
}
