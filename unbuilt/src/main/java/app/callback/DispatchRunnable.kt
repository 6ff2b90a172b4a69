/*
 * Packs a target object, an integer kind and one argument into a Runnable whose run method picks
 * one of many unrelated actions by kind, casting target and argument to the types that branch
 * expects. Branches cover media period setup, DRM and analytics dispatch, deferred provider sets,
 * thread setup for executors, task completion, query listening with local target allocation,
 * stream header logging, ad calls and a bumper countdown. All state lives on the target and
 * argument, so the constructing code must pair each kind with matching types, or run fails with
 * ClassCastException.
 */
package app.callback

import analytics.AnalyticsDispatch
import android.content.Context
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import async.SerialRunnable
import bumper.BumperPage
import collection.ImmutableSortedMap
import collection.ImmutableSortedSet
import com.jaldania.tbdoll.R
import com.jaldania.tbdoll.gm_yandex_metrica
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.`a_2$k`
import com.inmobi.media.a7_2
import com.inmobi.media.e5_2
import com.inmobi.media.e6_2
import com.inmobi.media.f2_2
import com.inmobi.media.h2_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import components.LazySet
import core.DocumentView
import core.EventManager
import core.Query
import core.QueryClient
import core.QueryListener
import core.QueryView
import core.ViewSnapshot
import drm.DrmEventListener
import executors.CustomThreadFactory
import executors.DelegatingScheduledFuture
import extractor.SeekMap
import inject.Provider
import local.LocalStore
import local.TargetData
import mediasource.MediaSource
import mediasource.ProgressiveMediaPeriod
import mediasource.ProgressiveMediaSource
import model.DocumentKey
import remote.AbstractStream
import remote.CallObserver
import remote.Datastore
import remote.StatusRunnable
import remote.TargetChange
import rpc.Metadata
import rpc.Status
import videoads.BumperFinishedCallback
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable

/**
 * kind is fixed at construction, so every run of an instance repeats one branch; among branches
 * that read argument, only the final one accepts null.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {

            // Unpacks the Pair into an Int? and a MediaPeriodId? for the outer source's listener;
            // either element may be null.
            0 -> {
                val forwarder = target as MediaSourceList.ForwardingEventListener
                val pair = argument as Pair<*, *>
                forwarder.outer.eventListener.onPeriodEvent(
                    pair.first as Int?,
                    pair.second as MediaSource.MediaPeriodId?
                )
            }

            // Calls the DRM listener given as argument with the window index and period id stored
            // on the dispatcher.
            1 -> {
                val dispatcher = target as DrmEventListener.EventDispatcher
                (argument as DrmEventListener).onDrmEvent(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }

            2 -> {
                val period = target as ProgressiveMediaPeriod
                val seekMap = argument as SeekMap
                // A period that has stream metadata gets an Unseekable map instead of the given
                // one, but the duration and the seekable flag reported below are still read from
                // the given seekMap.
                period.seekMap = if (period.streamMetadata == null) seekMap else SeekMap.Unseekable()
                period.durationUs = seekMap.getDurationUs()

                // Live only when the length is unknown and the map's duration equals
                // -9223372036854775807L; a map with any other duration is not live, so dataType
                // becomes 1 rather than 7.
                val live = !period.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                period.isLive = live

                period.dataType = if (live) 7 else 1

                (period.listener as ProgressiveMediaSource).onSourceInfoRefreshed(
                    seekMap.isSeekable(),
                    period.durationUs,
                    period.isLive
                )

                // Preparation is finished only once; an already prepared period just keeps the
                // refreshed values.
                if (!period.prepared) {
                    period.maybeFinishPrepare()
                }
            }

            3 -> {
                AnalyticsDispatch.dispatch(target)
                throw NullPointerException()
            }

            // Passes the target itself and the String argument to processEvent on the same class.
            4 -> {
                gm_yandex_metrica.processEvent(target as gm_yandex_metrica, argument as String)
            }

            5 -> {
                val lazySet = target as LazySet
                val provider = argument as Provider

                // Holding lazySet's monitor keeps the null check and the add together; before
                // actualSet exists the provider is queued unresolved, afterwards provider.get() is
                // called at once and its value added.
                synchronized(lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.pendingProviders.add(provider)
                    } else {
                        lazySet.actualSet.add(provider.get())
                    }
                }
            }

            6 -> {
                val threadFactory = target as CustomThreadFactory
                val runnable = argument as Runnable
                // The priority and, when present, the StrictMode policy are applied to whichever
                // thread executes this run before the wrapped runnable starts; a null policy keeps
                // the thread's current one.
                Process.setThreadPriority(threadFactory.threadPriority)
                val threadPolicy = threadFactory.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }

            7 -> {
                val runnable = target as Runnable
                val completer = argument as DelegatingScheduledFuture.Completer
                // A failure is both stored in the completer's outer future and rethrown, so the
                // future and the running thread both see it; completer must be a CompleterImpl or
                // the cast throws.
                try {
                    runnable.run()
                } catch (e: Exception) {
                    (completer as DelegatingScheduledFuture.CompleterImpl).outer.setException(e)
                    throw e
                }
            }

            8 -> {
                val client = target as QueryClient
                val listener = argument as QueryListener
                val eventManager = client.eventManager
                val query = listener.query
                val queries = eventManager.queries
                // A missing entry means this is the query's first listener; the branch then
                // creates the info record and later also builds the local view and starts the
                // remote listen.
                var info = queries[query] as EventManager.QueryListenersInfo?
                val firstListen = info == null
                if (info == null) {
                    info = EventManager.QueryListenersInfo()
                    queries[query] = info
                }

                info.listeners.add(listener)

                // The new listener takes the manager's current online state before any event is
                // considered.
                listener.onlineState = eventManager.onlineState
                val onlineState = listener.onlineState

                val snapshot = listener.snapshot
                val raisedEvent: Boolean
                // An initial event is raised only when a snapshot exists, none was raised yet and
                // shouldRaiseInitialEvent agrees for this online state.
                if (snapshot != null && !listener.raisedInitialEvent &&
                    listener.shouldRaiseInitialEvent(snapshot, onlineState)
                ) {
                    listener.raiseInitialEvent(listener.snapshot)
                    raisedEvent = true
                } else {
                    raisedEvent = false
                }

                androidx.activity.p_2.r(
                    !raisedEvent,
                    "onOnlineStateChanged() shouldn't raise an event for brand-new listeners."
                )

                val viewSnapshot = info.viewSnapshot
                // An existing view snapshot on the info is replayed to the listener, and
                // raiseSnapshotsInSyncEvent runs only when onViewSnapshot returns true.
                if (viewSnapshot != null && listener.onViewSnapshot(viewSnapshot)) {
                    eventManager.raiseSnapshotsInSyncEvent()
                }

                if (firstListen) {
                    val syncEngine = eventManager.syncEngine
                    syncEngine.assertCallback("listen")
                    val queryViews = syncEngine.queryViewsByQuery
                    androidx.activity.p_2.r(
                        !queryViews.containsKey(query),
                        "We already listen to query: %s",
                        query
                    )

                    val queryTarget = query.toTarget()
                    val localStore = syncEngine.localStore
                    // A cached target keeps its id; otherwise a TransactionRunnable of kind 3 runs
                    // in a persistence transaction and fills allocation with the new id and target
                    // data.
                    var targetData = localStore.targetCache.getTargetData(queryTarget)
                    val targetId: Int
                    if (targetData != null) {
                        targetId = targetData.targetId
                    } else {
                        val allocation = LocalStore.AllocationResult()
                        val allocateTarget = TransactionRunnable(localStore, allocation, queryTarget, 3)
                        localStore.persistence.runTransaction("Allocate target", allocateTarget)
                        targetId = allocation.targetId
                        targetData = allocation.targetData
                    }
                    val targetDataById: SparseArray<TargetData> = localStore.targetDataById
                    // Both maps are filled only when the id is not registered yet, so repeated
                    // listens leave the first entries in place.
                    if (targetDataById.get(targetId) == null) {
                        targetDataById.put(targetId, targetData)
                        localStore.targetIdByTarget.put(queryTarget, targetId)
                    }
                    val allocatedTargetId = targetData.targetId
                    val resumeToken = targetData.resumeToken
                    val queryResult = localStore.executeQuery(query, true)
                    val queriesByTarget = syncEngine.queriesByTarget
                    // current is true only when a query already on this target has a view whose
                    // syncState is 3; a target with no queries defaults to 1, so current is false.
                    val current = (if (queriesByTarget[allocatedTargetId] != null) {
                        (queryViews[(queriesByTarget[allocatedTargetId] as List<*>)[0] as Query] as QueryView)
                            .view.syncState
                    } else {
                        1
                    }) == 3
                    val emptyKeys: ImmutableSortedSet<DocumentKey> = DocumentKey.EMPTY_KEY_SET
                    val targetChange = TargetChange(resumeToken, current, emptyKeys, emptyKeys, emptyKeys)
                    // The view starts from the query's remote keys, and its first changes come
                    // from the locally stored documents together with a target change holding
                    // three empty key sets.
                    val view = DocumentView(query, queryResult.remoteKeys as ImmutableSortedSet<DocumentKey>)

                    val viewChange = view.applyChanges(
                        view.computeDocChanges(queryResult.documents as ImmutableSortedMap<*, *>, null),
                        targetChange
                    )

                    // Limbo tracking is updated from the view change's second element before the
                    // QueryView is stored; the target's query list is created with room for one
                    // query on first use.
                    syncEngine.updateTrackedLimbos(allocatedTargetId, viewChange.second as List<*>)
                    queryViews[query] = QueryView(query, allocatedTargetId, view)
                    if (!queriesByTarget.containsKey(allocatedTargetId)) {
                        queriesByTarget[allocatedTargetId] = ArrayList<Any?>(1)
                    }

                    (queriesByTarget[allocatedTargetId] as MutableList<Any?>).add(query)

                    // The locally computed snapshot goes to the EventManager before
                    // remoteStore.listen is called with the target data.
                    val snapshotToRaise = viewChange.first as ViewSnapshot
                    val callback = syncEngine.syncEngineListener
                    (callback as EventManager).onViewSnapshots(Collections.singletonList(snapshotToRaise))
                    syncEngine.remoteStore.listen(targetData)

                }
            }

            9 -> {
                val observer = target as AbstractStream.StreamObserver
                val metadata = argument as Metadata

                val headers = HashMap<String, String>()
                val keys: Set<String>
                // Header names are decoded from bytes as ISO-8859-1; duplicate names collapse in
                // the set, and empty metadata yields an empty set.
                if (metadata.size == 0) {
                    keys = Collections.emptySet()
                } else {
                    val names = HashSet<String>(metadata.size)
                    for (i in 0 until metadata.size) {
                        names.add(String(metadata.name(i), Charsets.ISO_8859_1))
                    }
                    keys = Collections.unmodifiableSet(names)
                }

                for (key in keys) {

                    // Only names whose English-locale lowercase form is in
                    // Datastore.ALLOWED_HEADERS are kept, each read back as an ASCII string under
                    // its original-case key.
                    if (Datastore.ALLOWED_HEADERS.contains(key.lowercase(Locale.ENGLISH))) {
                        val marshaller = Metadata.ASCII_STRING_MARSHALLER
                        headers[key] = metadata.get(Metadata.Key(key, marshaller)) as String

                    }
                }

                // Nothing is logged when no allowed header is present; otherwise the map is logged
                // with the stream's class name and identity hash code.
                if (!headers.isEmpty()) {
                    val stream = observer.outer
                    com.google.android.gms.internal.firebase_auth_api.y_2.l(
                        1,
                        stream.javaClass.simpleName,
                        "(%x) Stream received headers: %s",
                        System.identityHashCode(stream),
                        headers
                    )
                }
            }

            10 -> {
                val callObserver = target as CallObserver
                val status = argument as Status
                // The status is not handled here but wrapped in a StatusRunnable of kind 1 and
                // sent through the observer's dispatcher.
                val statusRunnable = StatusRunnable(callObserver, status, 1)
                callObserver.dispatcher.dispatch(statusRunnable)
            }

            11 -> {
                val taskCompletionSource = target as TaskCompletionSource<Any?>

                try {
                    // The callable's value completes the source; a thrown Exception completes it
                    // exceptionally and is also rethrown, wrapped in RuntimeException, to the
                    // running thread.
                    val result = (argument as Callable<*>).call()
                    taskCompletionSource.setResult(result)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                    throw RuntimeException(e)
                }
            }

            12 -> {
                val serialRunnable = target as SerialRunnable
                // The permit is released only after the runnable ends, returning or throwing, so the
                // next serial task waits for this one.
                try {
                    (argument as Runnable).run()
                } finally {
                    serialRunnable.semaphore.release()
                }
            }

            // Kinds 13 through 21 work like kind 4: they cast target and argument to fixed types
            // and pass both to one static call.
            13 -> {
                `a_2$k`.b(target as com.inmobi.ads.controllers.a_2, argument as WeakReference<*>)
            }

            14 -> {
                com.inmobi.ads.controllers.d_2.B(target as com.inmobi.ads.controllers.d_2, argument as AdMetaInfo)
            }

            15 -> {
                com.inmobi.ads.controllers.e_2
                    .p(target as com.inmobi.ads.controllers.e_2, argument as ByteArray)
            }

            16 -> {
                com.inmobi.ads.controllers.e_2.l(target as com.inmobi.ads.controllers.e_2, argument as String)
            }

            17 -> {
                a7_2.a(target as a7_2, argument as Context)
            }

            18 -> {
                e6_2
                    .b(target as e6_2, argument as String)
            }

            19 -> {
                h2_2
                    .a(target as f2_2, argument as e5_2)
            }

            20 -> {
                LevelPlayNativeAd
                    .e(target as LevelPlayNativeAd, argument as AdInfo)
            }

            21 -> {
                CommonInitAwaitingGetHeaderBiddingToken
                    .b(target as CommonInitAwaitingGetHeaderBiddingToken, argument as String)
            }

            22 -> {

                // counter[0] is shared by every repost: starting at 3, the runs show 2, 1 and 0,
                // each reposting after 1000 ms, and the fourth run sees 0 and calls onFinish and
                // dismiss.
                val counter = target as IntArray
                val bumperPage = argument as BumperPage

                var timeLeft = counter[0]

                if (timeLeft <= 0) {

                    bumperPage.onFinish?.invoke()

                    bumperPage.dismiss()

                } else {

                    timeLeft--
                    counter[0] = timeLeft

                    val bumperView = bumperPage.view
                    // The text update and the repost are each skipped when their view, text field,
                    // runnable or handler is null; a missing handler stops the countdown without
                    // calling onFinish.
                    if (bumperView != null) {
                        val timeLeftText = bumperView.timeLeftText
                        if (timeLeftText != null) {
                            timeLeftText.text = bumperView.context
                                .getString(R.string.superawesome__bumper_page_time_left, timeLeft)
                        }
                    }

                    val countdownRunnable = bumperPage.countdownRunnable
                    if (countdownRunnable != null) {
                        val handler = bumperPage.handler
                        if (handler != null) {
                            handler.postDelayed(countdownRunnable, 1000L)
                        }
                    }

                }
            }

            else -> {
                // Every kind not matched above lands here, including values below 0 or above 22.
                val videoClick = target as tv.superawesome.sdk.publisher.b_2

                val context = argument as Context?
                if (context != null) {

                    // When c is set, any previous bumper in g is dismissed and replaced by a new
                    // one whose finish callback holds this target and context; otherwise the
                    // static c is called with the context.
                    if (videoClick.c) {
                        val onBumperFinished = BumperFinishedCallback(videoClick, context)
                        videoClick.e?.b()
                        videoClick.g?.dismiss()
                        val bumper = BumperPage()
                        videoClick.g = bumper
                        bumper.onFinish = onBumperFinished
                        bumper.show(context)
                        return
                    }

                    tv.superawesome.sdk.publisher.b_2.c(context)
                    return
                } else {
                    // A null context only logs and does nothing else.
                    Log.d(
                        "SuperAwesome",
                        "Couldn't start browser in SAVideoClick: Context is null"
                    )
                }
            }
        }
    }
}
