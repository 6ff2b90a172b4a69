/*
 * Converts an optional binder by passing it straight to n_2.a and returning whatever that yields.
 */
package io.appmetrica.analytics.identifiers.impl

import android.os.IBinder

internal object BinderConverter : (IBinder?) -> Any? {

    override fun invoke(binder: IBinder?): Any? {
        return n_2.a(binder)
    }
}
