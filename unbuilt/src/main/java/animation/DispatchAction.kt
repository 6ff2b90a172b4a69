/*
 * A zero-argument callback that wraps the stored ViewState in a ViewAction and sends it through
 * the owner's dispatch function on every call.
 */
package animation

import actions.ViewAction
import model.ViewState
import kotlin.jvm.internal.Lambda

class DispatchAction(
    private val owner: EventSource,
    private val event: ViewState,
    private val kind: Int,
) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        // both kinds send the same action
        when (kind) {
            0 -> {
                owner.dispatch.invoke(ViewAction(event))
            }
            else -> {
                owner.dispatch.invoke(ViewAction(event))
            }
        }
    }
}
