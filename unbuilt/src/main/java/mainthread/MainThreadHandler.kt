/*
 * Creates a Handler whose messages are marked asynchronous on a given Looper, choosing the
 * mechanism by SDK level. The companion builds one such handler for the main looper when it first
 * initializes. Any exception during that creation leaves the handler null. The choreographer field
 * starts as null.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal abstract class MainThreadHandler {

  companion object {
    private val handler =
      runCatching {
        HandlerWrapper(createHandler(Looper.getMainLooper()))
      }
        .getOrNull()
    @Volatile private var choreographer: Choreographer? = null

    // API 28+: Handler.createAsync; older: the (Looper, Callback, boolean) constructor via
    // reflection, falling back to a plain Handler when it is missing
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
      return if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
          as Handler
      } else {
        try {
          val handlerConstructor =
            Handler::class
              .java
              .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
          @Suppress("SameParameterValue") handlerConstructor.newInstance(looper, null, true)
        } catch (t: NoSuchMethodException) {
          Handler(looper)
        }
      }
    }
  }
}
