package callback

import android.window.OnBackInvokedCallback
import com.inmobi.ads.rendering.InMobiAdActivity

// kind 0 forwards to the InMobi ad activity, any other kind runs target as a no-argument callback
class BackInvokedListener(private val target: Any, private val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            // If target is not an InMobiAdActivity for kind 0, this cast throws
            // ClassCastException.
            0 -> InMobiAdActivity.a(target as InMobiAdActivity)
            else -> {
                // This cast is unchecked, so a target of another function type fails only when it
                // is called.
                val onBackInvoked = target as () -> Unit

                onBackInvoked()
            }
        }
    }
}
