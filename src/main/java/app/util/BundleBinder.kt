/*
 * Puts a nullable IBinder into a Bundle under the given key.
 */
package app.util

import android.os.Bundle
import android.os.IBinder

public fun putBinder(bundle: Bundle, key: String, value: IBinder?) {
    bundle.putBinder(key, value)
}
