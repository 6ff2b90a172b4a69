/*
 * Drives an app-wide Lifecycle through a LifecycleRegistry by counting activity starts and
 * resumes. The start and resume callbacks raise the counters and emit ON_START or ON_RESUME only
 * on the move from zero to one. The pause and stop events come from pauseRunnable
 * (DispatchRunnable task 0), which reads these same counters. handler must be assigned before a
 * resume that arrives while the tracker is not paused.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Handler

class AppForegroundTracker : LifecycleOwner {
    @JvmField var startedCount = 0
    @JvmField var resumedCount = 0
    /**
     * Both flags begin true, so the first start emits ON_START and the first resume emits
     * ON_RESUME.
     */
    @JvmField var isPaused = true
    @JvmField var isStopped = true
    @JvmField var handler: Handler? = null
    @JvmField val registry = LifecycleRegistry(this)
    @JvmField val pauseRunnable = DispatchRunnable(this, 0)
    @JvmField val activityCallbacks = object : a0_2.a_2 {
        override fun onCreate() { }

        override fun onStart() {
            startedCount++
            if (startedCount == 1 && isStopped) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                isStopped = false
            }
        }

        override fun onResume() { activityResumed() }
    }

    fun activityResumed() {
        resumedCount++
        if (resumedCount == 1) {
            if (isPaused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                isPaused = false
            } else {
                // A resume that arrives before a posted pause has run cancels that pause, so no
                // ON_PAUSE/ON_RESUME pair is emitted.
                handler!!.removeCallbacks(pauseRunnable)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

    object CallbacksRegistrar {
        @JvmStatic
        fun registerActivityLifecycleCallbacks(activity: Activity, callback: Application.ActivityLifecycleCallbacks) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }

    companion object {
        @JvmField
        val instance = AppForegroundTracker()
    }
}
