package app.ui2

import android.view.View

import callbacks.GateCallback
import gate.ClickGate
import runnables.ClickRunnable
import tv.superawesome.sdk.publisher.SAVideoActivity
import tv.superawesome.sdk.publisher.videoPlayer.IVideoPlayerController

/**
 * Click handler bound to one of the video screen's controls; [mode] selects the action.
 */
class SAVideoClickListener(
    val activity: SAVideoActivity,
    val mode: Int
) : View.OnClickListener {

    /**
     * The cast type of activity is fixed, but which of its members runs depends only on mode, and
     * any value other than 0 to 3 takes the last branch.
     */
    override fun onClick(v: View) {
        with(activity) {
            when (mode) {
                0 -> { f.handleClick(v, null); c(AdEvent.adClicked) }
                1 -> {
                    val handler = f
                    val context = v.context
                    val action = ClickRunnable(6, handler, context)
                    // with the gate enabled, the action is handed to the gate instead of running directly
                    if (handler.gateEnabled) {
                        ClickGate.listener = GateCallback(12, handler, action)
                        ClickGate.show(context)
                    } else {
                        action.run()
                    }
                }
                2 -> b()
                3 -> { // mute toggle
                    // d is read once into a local so the null check and isMuted see the same
                    // controller; with no controller the click does nothing.
                    val controller: IVideoPlayerController? = d
                    if (controller != null) d(!controller.isMuted)
                }
                else -> { c(AdEvent.adEnded); a() }
            }
        }
    }
}
