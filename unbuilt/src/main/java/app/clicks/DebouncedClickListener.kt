package app.clicks

import android.os.SystemClock
import android.view.View

/**
 * 带防连点功能的点击监听器封装类。
 *
 * @param delegate 实际的点击监听器
 */
class DebouncedClickListener(
    delegate: ClickDispatcher,
) : View.OnClickListener {

    private val delegate: View.OnClickListener = delegate

    /** 上次触发点击的时间戳（毫秒） */
    private var lastClickTime: Long = 0L

    /**
     * 拦截点击事件并应用防抖逻辑。
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // The window runs from the last accepted click. Taps at 1000, 1200 and 1400 ms fire only
        // at 1000 and 1400.
        if (currentTime - lastClickTime < 300L) {
            return
        }
        lastClickTime = currentTime
        delegate.onClick(v)
    }
}
