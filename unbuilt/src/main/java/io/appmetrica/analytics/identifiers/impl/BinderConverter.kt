package io.appmetrica.analytics.identifiers.impl

import android.os.IBinder

/**
 * Maps a binder to whatever n_2.a returns for it, including null input.
 */
internal object i_2 : (IBinder?) -> Any? {

    override fun invoke(binder: IBinder?): Any? {
        return n_2.a(binder)
    }
}
