package app.interop

import android.os.Looper
import androidx.fragment.app.H_2
import app.network.LazyLogMessage
import com.sdkit.paylib.paylibnative.ui.common.view.PaylibButton
import hostscreen.BackPressHandler
import hostscreen.HostFragment
import ru.rustore.sdk.billingclient.R

/** 按 caseIndex 选择要执行的动作的函数引用。 */
class ViewActionFunction(
    private val receiver: Any,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // The cast only checks the receiver type. The result depends on the current thread
                // name alone.
                receiver as WorkerThreads
                Thread.currentThread().name.startsWith("Firebase Background Thread #", false)
            }
            1 -> {
                receiver as WorkerThreads
                Thread.currentThread().name.startsWith("Firebase Blocking Thread #", false)
            }
            2 -> {
                receiver as WorkerThreads
                // True when called off the main thread.
                Looper.getMainLooper().isCurrentThread.not()
            }
            3 -> {
                (receiver as PaylibButton).q()
                Unit
            }
            else -> {
                val fragment = receiver as HostFragment
                // A child in fragment_container that implements BackPressHandler takes the back
                // press, and the parent back stack is left untouched.
                if (fragment.delegateBackToChild) {
                    val child = fragment.i().x(R.id.fragment_container)
                    if (child is BackPressHandler) {
                        child.handleBack()
                        return Unit
                    }
                }
                // 子页面不处理返回时，弹出上级返回栈
                try {
                    val fragmentManager = fragment.l()
                    fragmentManager.s(H_2(fragmentManager, -1, 0), false)
                } catch (e: IllegalStateException) {
                    val logger = fragment.logger
                    if (logger != null) {
                        com.bumptech.glide.d_2.h(logger, LazyLogMessage(e, 20))
                    }
                }
                Unit
            }
        }
    }
}
