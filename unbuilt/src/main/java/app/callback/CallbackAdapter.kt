/*
 * Adapts one held target object to nine callback interfaces, so a single instance can be
 * registered as a listener, consumer, continuation, handler or critical section. Each override
 * casts target to the one type it works on and does that callback's work, such as adding VAST
 * click tracking events, setting frame release timing from the display refresh rate, forwarding
 * web messages or scheduling work for active transport contexts. Only onVisibilityChanged and
 * invoke read kind to choose between two behaviours, so the caller must pair each target with the
 * callback it will receive.
 */
package app.callback

import analytics.AnalyticsListener
import android.net.Uri
import android.util.Log
import android.view.Display
import android.view.View
import android.webkit.WebView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import cues.CueGroup
import deferred.PendingProviderHandler
import deferred.Provider
import deferred.ProviderHandler
import drm.DrmEventListener
import mediacommon.Consumer
import mediacommon.ListenerSet
import mediacommon.Logger
import org.json.JSONException
import org.w3c.dom.Element
import player.Player
import scheduling.WorkInitializer
import synchronization.SynchronizationGuard
import tracking.AdTracker
import tracking.VisibilityTracker
import transport.TransportContext
import tv.superawesome.sdk.publisher.SAVideoActivity
import vast.VastAd
import vast.VastEvent
import videoads.VideoVisibilityEvents
import videoconfig.ControlState
import videorender.VideoFrameReleaseHelper
import webmessaging.WebMessage
import webmessaging.WebViewMessaging
import webmessagingimpl.ReplyProxy
import xml.XmlParser
import java.lang.reflect.InvocationTargetException
import java.util.Objects

/**
 * kind 10 selects the banner path in onVisibilityChanged and kind 0 the cue path in invoke; any
 * other value takes each method's other branch, and a target of the wrong type throws
 * ClassCastException only when that callback fires.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
    ListenerSet.Event, Consumer, VideoFrameReleaseHelper.DisplayHelper.Listener,
    SynchronizationGuard.CriticalSection, ProviderHandler, Continuation<Any?, Any?>,
    WebViewMessaging.MessageListener, XmlParser.ElementHandler, VisibilityTracker.Listener {

    /**
     * Appends one click tracking event per handled element, with its url taken from the element's
     * text content; a null element throws at the !! check, and repeated text still adds another
     * event.
     */
    override fun onElement(element: Element?) {
        val vastAd = target as VastAd
        val item = VastEvent()
        item.event = "vast_click_tracking"
        item.url = element!!.textContent
        vastAd.events.add(item)
    }

    override fun onVisibilityChanged(visible: Boolean) {

        when (kind) {
            10 -> {
                val banner = target as tv.superawesome.sdk.publisher.a_2
                if (visible) {
                    // p.a is incremented before the test, so counting from 0 the fifth, tenth and
                    // each later multiple-of-five visible callback reaches the recording;
                    // invisible callbacks leave it unchanged.
                    val viewableCounter = banner.p
                    // Dwell time is reported on every fifth visible callback
                    if (++viewableCounter.a % 5 == 0) {
                        // Recording needs both the callback in b and its tracker's session; if
                        // either is null the count still advances but nothing is recorded.
                        val callback = viewableCounter.b
                        if (callback != null) {
                            val session = ((callback as TrackerCallback).target as AdTracker).session
                            if (session != null) {
                                session.adEvents?.recordDwellTime()
                                Log.d("Event_Tracking", "dwellTime")
                            }
                        }
                    }
                }
            }

            else -> {
                val videoAd = target as tv.superawesome.sdk.publisher.d_2

                // Only a visible callback acts in this branch; becoming invisible leaves the close
                // button as it was.
                if (visible) {
                    VideoVisibilityEvents.onVisible()
                    val listener = videoAd.a
                    if (listener != null) {
                        val activity = listener as SAVideoActivity
                        val closeButton = activity.g
                        val state = activity.b.h
                        // The close button is shown only for the Visible and VisibleAfterDelay
                        // states of activity.b.h and set to GONE for any other state.
                        closeButton.visibility =
                            if (state == ControlState.Visible || state == ControlState.VisibleAfterDelay) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                }
            }
        }
    }

    /**
     * Copies the finished task's outcome into the completion source with the try variants, which
     * leave an already completed source unchanged instead of throwing; the null returned is this
     * continuation's own result.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>

        if (task.isSuccessful) {
            taskCompletionSource.trySetResult(task.result)
        } else {

            val exception = task.exception
            // A failed task must carry an exception; a null one throws here before trySetException
            // is reached.
            Objects.requireNonNull(exception)
            taskCompletionSource.trySetException(exception!!)
        }

        return null
    }

    /**
     * Reports the Exception held as target through whichever dispatcher this consumer is given, so
     * one adapter can deliver the same error to several dispatchers.
     */
    override fun accept(value: Any?) {
        val error = target as Exception
        (value as DrmEventListener.EventDispatcher).dispatchError(error)
    }

    override fun invoke(listener: Any?) {

        when (kind) {

            // For kind 0 the held CueGroup is delivered to each Player.Listener this event is
            // invoked with.
            0 -> {
                val cueGroup = target as CueGroup
                (listener as Player.Listener).onCues(cueGroup)
            }

            else -> {
                listener as AnalyticsListener
            }
        }

    }

    override fun onDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            // Derives timing from the display: at 60 Hz, 1E9 / 60 truncates to 16666666 ns per
            // refresh, and the offset is 80 percent of that, 1333333280 / 100 = 13333332 ns.
            helper.refreshPeriodNs = (1E9 / display.refreshRate).toLong()
            helper.releaseOffsetNs = helper.refreshPeriodNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display both fields receive the same constant instead of a derived value.
            helper.refreshPeriodNs = -9223372036854775807L
            helper.releaseOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Runs under the target's monitor, so reading b and adding to c form one step for other code
     * locking the same object; a provider goes into c only while b is a PendingProviderHandler,
     * yet b handles it in every case.
     */
    override fun handle(provider: Provider?) {
        val crashlytics = target as com.google.firebase.crashlytics.a_2

        synchronized(crashlytics) {
            val handler = crashlytics.b
            if (handler is PendingProviderHandler) {
                crashlytics.c.add(provider)
            }
            handler.handle(provider)
        }
    }

    /**
     * Passes every argument unchanged to the bridge held as target; the exceptions it declares
     * propagate to the caller of onPostMessage.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class, JSONException::class)
    override fun onPostMessage(
        view: WebView?,
        message: WebMessage?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: ReplyProxy?
    ) {
        (target as WebViewBridgeInterface)
            .onHandleCallback(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    /**
     * Schedules work for each context the event store reports as active, passing 1 for every one,
     * and returns null as the critical section's result; an empty list schedules nothing.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer

        val iterator: Iterator<TransportContext> = initializer.eventStore.loadActiveContexts().iterator()

        while (iterator.hasNext()) {

            val next: TransportContext = iterator.next()
            initializer.workScheduler.schedule(next, 1)

        }

        return null
    }
}
