/*
 * Bundles several unrelated callback roles into one class: component-availability handling, a
 * session-event encoder, a codec scorer, a completion listener, a display refresh-rate listener
 * and two task continuations. Each role casts the stored target to the type it expects, so an
 * instance only works for the role that matches the target it was built with. Only handle looks at
 * type. The other methods ignore it. The rollouts path spans two methods. handle adds a subscriber
 * to the handler's shared subscriber set. then(task) later publishes each newly activated config
 * to every subscriber in that set through the handler's executor.
 */
package firebase.config

import abt.AbtException
import android.util.Log
import android.view.Display
import callbacks.SubscriberCallback
import codec.CodecInfo
import codec.CodecScorer
import codec.CodecSelector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigCache
import configstore.ConfigContainer
import configstore.FetchResult
import coroutine.CancellableWaiter
import crashlytics.NativeComponent
import crashlytics.RolloutsSubscriber
import deferred.ComponentProvider
import deferred.ProviderHandler
import displays.DisplayChangeListener
import java.util.concurrent.Executor
import org.json.JSONException
import publish.PublishTask
import rollouts.RolloutsStateFactory
import ru.rustore.sdk.core.tasks.OnCompletionListener
import ru.rustore.sdk.core.tasks.TaskHelper
import sessions.SessionEvent
import sessions.SessionEvents
import util.Logger
import video.FrameReleaseHelper

/**
 * Callback shared by several components; [type] selects what [handle] does.
 */
class DispatchingCallback(
    val target: Any,
    val type: Int,
) : ProviderHandler, Continuation<Any?, Any?>, CodecScorer, OnCompletionListener, DisplayChangeListener,
    SuccessContinuation<Any?, Any?> {

    override fun handle(provider: ComponentProvider) {
        // Type 7 attaches a newly available native component. Any other value registers the target
        // as a rollouts subscriber.
        when (type) {
            7 -> {
                val component = target as NativeComponent

                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }

                val available = provider.get() as NativeComponent
                // Stores the provided component in the target's availableComponent so the target
                // can reach it from then on.
                component.availableComponent.set(available)
            }
            else -> {
                val handler = (provider.get() as RemoteConfigComponent).defaultConfig().rolloutsHandler
                val subscribers = handler.subscribers as MutableSet<RolloutsSubscriber>
                val subscriber = target as RolloutsSubscriber
                // The subscriber joins the shared set before the current configs are read, so
                // later activations published by then(task) also reach it.
                subscribers.add(subscriber)

                val task = (handler.activatedConfigs as ConfigCache).get()
                val listener = SubscriberCallback(handler, task, subscriber, 11)
                // Hands the subscriber the configs already activated, once the cache's task
                // succeeds, running on the handler's executor.
                task.addOnSuccessListener(handler.executor as Executor, listener)

                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }

    /**
     * Encodes a session event to a string through the shared encoder and returns its UTF-8 bytes.
     */
    override fun apply(o: Any): Any {
        val event = o as SessionEvent

        val encoded = SessionEvents.encoder.encode(event)
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START")

        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun score(o: Any): Int {
        val codecInfo = o as CodecInfo

        val format = target as androidx.media3.common.b_2
        val mimeType = format.l
        val codecMimeType = codecInfo.mimeType

        // A codec counts as matching if its MIME type equals the format's own type or the
        // alternative type the selector derives from the format.
        val matches = codecMimeType == mimeType || codecMimeType == CodecSelector.alternativeMimeType(format)

        // Scores 1 only for a matching codec that also reports support for the format, and 0
        // otherwise.
        return if (matches && codecInfo.isFormatSupported(format, false)) 1 else 0
    }

    override fun updateRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper

        if (display != null) {
            // The refresh period in nanoseconds is 1e9 divided by the rate, truncated. For
            // example, 60 Hz gives 16666666, and the offset below is then 80 * 16666666 / 100 =
            // 13333332.
            val refreshPeriodNs = (1_000_000_000.0 / display.getRefreshRate()).toLong()

            helper.vsyncDurationNs = refreshPeriodNs
            helper.vsyncOffsetNs = ((80 * refreshPeriodNs) / 100L)
        } else {
            // Without a display, both the duration and the offset get the same fixed value instead
            // of a computed one.
            Logger.warn(
                "VideoFrameReleaseHelper",
                "Unable to query display refresh rate"
            )

            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onComplete(e: Throwable?) {
        TaskHelper.a(target as CancellableWaiter, e)
    }

    override fun then(o: Any?): Task<Any?> {
        o as ConfigContainer
        // The incoming value is only cast, which throws ClassCastException if it is not a
        // ConfigContainer. The result is an already-completed task holding the target FetchResult.
        return Tasks.forResult<Any?>(target as FetchResult)
    }

    /**
     * Returns true when the activation task succeeded and false otherwise. Only on success does it
     * clear the fetched configs, update experiments and publish rollouts.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as RemoteConfig

        val activated = if (task.isSuccessful) {
            // The fetched configs are now the activated ones, so the fetched cache is emptied: its
            // cached task is reset under the cache's lock before its storage file is deleted under
            // the storage lock.
            val cache = remoteConfig.fetchedConfigs
            synchronized(cache) {
                cache.cachedTask = Tasks.forResult(null)
            }

            val storage = cache.storage

            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }

            // A null result still counts as a successful activation. It is only logged, and true
            // is returned.
            val container = task.result as ConfigContainer?

            if (container != null) {
                val experiments = container.abtExperiments
                val abt = remoteConfig.abtExperiments

                // Experiment updates are skipped when remote config has no experiments holder.
                // Parse and update failures are logged, so rollouts publishing below still runs.
                if (abt != null) {
                    try {
                        abt.replaceAllExperiments(RemoteConfig.toExperimentInfoList(experiments))
                    } catch (e: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.", e
                        )
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }

                val handler = remoteConfig.rolloutsHandler

                try {
                    val rolloutsState = (handler.stateFactory as RolloutsStateFactory).create(container)

                    // Each subscriber gets its own publish task on the handler's executor, all
                    // sharing one state built from the activated container.
                    for (subscriber in (handler.subscribers as Set<RolloutsSubscriber>)) {
                        (handler.executor as Executor).execute(PublishTask(subscriber, rolloutsState, 0))
                    }
                } catch (e: ConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }

            true
        } else {
            false
        }

        return activated
    }

}
