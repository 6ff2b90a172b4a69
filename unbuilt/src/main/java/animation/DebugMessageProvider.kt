/*
 * A zero-argument function whose invoke chooses a branch by kind and casts payload to the type
 * that branch expects. The caller must pair payload and kind consistently, because a mismatched
 * payload fails the cast at call time.
 */
package animation

import com.sdkit.paylib.paylibnative.ui.core.longpolling.LongPollingState
import fragments.BindingFragment
import kotlin.jvm.internal.Lambda

// kind 0 and 1 build log messages; any other kind paints the fragment's view with value as colour
class DebugMessageProvider(private val value: Int, private val payload: Any, private val kind: Int) : Lambda<Any>(0), Function0<Any> {

    /**
     * Fixes kind at 2, which falls into the else branch, so this form always recolours the
     * fragment's background view.
     */
    constructor(fragment: BindingFragment, color: Int) : this(color, fragment, 2)

    override fun invoke(): Any = when (kind) {
        1 -> {
            val errorText = payload as CharSequence

            "onAuthenticationError (code=$value) - $errorText"
        }
        0 -> {
            val longPollingParams = payload as LongPollingState

            "checkPaymentState retriesCounter($value) longPollingParams($longPollingParams)"
        }
        else -> {
            val fragment = payload as BindingFragment

            fragment.requireBinding().backgroundView.setBackgroundColor(value)

            Unit
        }
    }
}
