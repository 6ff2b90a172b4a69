/*
 * Bundles many unrelated callbacks into one class. Each interface method casts the stored target
 * to the type its branch expects, then either forwards to that target or runs a small job against
 * it. Where a method has several branches, kind chooses among them. Both fields are fixed at
 * construction and nothing else is stored, so no state carries over between calls. The only
 * internal link is execute kind 15, which builds a kind 19 instance to read per-transport counts
 * before deleting old events. Pairing a kind with a target of the wrong type fails with
 * ClassCastException at the first call, not at construction.
 */
package app.billing

import analyticsbridge.AnalyticsConnection

import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.database.Cursor
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import asyncutil.AsyncWorkQueue
import asyncutil.Transform
import asyncutil.ValueSupplier

import authinterop.InternalAuthSource

import bistrodto.BistroResultDto

import builders.ResultBuilder

import callbacks.CursorCallback

import com.jaldania.tbdoll.ProviderValues
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.ironsource.adapters.unityads.UnityAdsAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView

import components.DependencyContainer

import core.AppHandle
import core.Logging

import crashreporting.CrashLog
import crashreporting.NativeComponent

import credentials.AppCheckTokenSource
import credentials.AuthTokenSource

import decoder.DecoderStats

import deferred.ProviderHandler
import deferred.ProviderSource

import droppedevents.DropReason

import dto.MappableDto

import eventstore.EventStore
import eventstore.StoreFunction

import gateway.GatewayClient

import gatewaydto.GatewayResultDto

import guard.GuardedSection

import holders.ValueHolder

import indexing.Backfiller
import indexing.DocumentsResult
import indexing.IndexStore
import indexing.LocalDocuments

import inputcontent.ContentHolder

import inputinfo.InputContentSource

import installations.InstallationIds

import interop.FeatureInterop

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.B2_2
import io.appmetrica.analytics.impl.M5_2
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.location.impl.u_2

import java.io.IOException
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import listeners.ListenerEvent

import mapping.ResponseMeta

import mediasource.LoadData
import mediasource.LoadInfo

import mediastats.StatsCollector
import mediastats.StatsEventTime

import model.ReadOffset
import model.StoredDocument

import mutations.ChangeOverlay
import mutations.PatchChange

import network.HttpResponse
import network.ResponseParser

import okhttp3.Call
import okhttp3.EventListener

import player.PlaybackError
import player.PlayerListener
import player.PlayerUpdate

import registration.InstanceFactory

import reportdata.QueuedReport

import requestdto.RequestResultDto

import requests.RequestClient

import sections.StoreTask

import serialization.JsonCodecImpl

import storeclient.ClientComponents
import storeclient.StoreClient

import transport.TransportTarget

import upload.UploadTask
import upload.WorkInitializer

import viewsupport.ContentPayloadBuilder
import viewsupport.ContentReceivers
import viewsupport.InsetsListener
import viewsupport.LegacyContentBuilder
import viewsupport.WindowInsetsState

/**
 * target is untyped and kind is never validated, so the caller must pair them correctly. Methods
 * without a when block ignore kind entirely.
 */
class MultiTaskHandler(
    val target: Any,
    val kind: Int
) : ResponseParser,
    Continuation<Any?, Any?>,
    FunctionWithThrowable<Any?, Any?>,
    EventListener.Factory,
    IUnityAdsTokenListener,
    Transform,
    ProviderHandler,
    GuardedSection,
    ValueSupplier,
    StoreFunction,
    InstanceFactory,
    InsetsListener,
    ActivationBarrierCallback,
    ListenerEvent {

    /**
     * eventTime is dropped, so this behaves exactly like the primary constructor with the same
     * target and kind.
     */
    constructor(eventTime: StatsEventTime, target: Any, kind: Int) : this(target, kind)

    /**
     * Only loadData is kept, and kind is fixed at 27, so invoke later copies loadData.dataType
     * into a collector's ioErrorType. eventTime, loadInfo, error and wasCanceled are all
     * discarded.
     */
    constructor(
        eventTime: StatsEventTime,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, 27)

    /**
     * Kind 12 expects an app-check source as target; every other kind expects an auth token
     * source. Each branch holds the source's monitor while it consumes the provider.
     */
    override fun handle(provider: ProviderSource) {
        when (kind) {
            12 -> {
                val appCheckSource = target as AppCheckTokenSource
                synchronized(appCheckSource) {
                    // The provider's value goes to ProviderValues.accept while the source's lock
                    // is held. The source itself serves only as the lock.
                    ProviderValues.accept(provider.get())
                }
            }

            else -> {
                val authSource = target as AuthTokenSource
                synchronized(authSource) {
                    // The provider is stored before updateUser runs and before it is read back, so
                    // the read below returns the new provider. The cast throws if the provider is
                    // not an InternalAuthSource.
                    authSource.authProvider = provider.get() as InternalAuthSource
                    authSource.updateUser()
                    val authProvider = authSource.authProvider
                    val tokenListener = authSource.tokenListener
                    (authProvider as FirebaseAuth).a(tokenListener)
                }
            }
        }
    }

    /**
     * Kind 6 and the final branch only pass target and input through to static helpers. Kind 10
     * builds a client, and kind 19 consumes a cursor.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            6 -> {
                return u_2.a(target as u_2, input as LocationManager)
            }

            10 -> {
                val firebaseFirestore = target as FirebaseFirestore
                val queue = input as AsyncWorkQueue
                // Every value used to build the client is read under the instance's lock. They
                // therefore form one consistent view relative to other code that locks the same
                // object.
                synchronized(firebaseFirestore.i) {
                    val databaseId = firebaseFirestore.c
                    val persistenceKey = firebaseFirestore.d
                    val databaseInfo = ValueHolder(7, databaseId, persistenceKey)
                    val context = firebaseFirestore.b
                    val authProvider = firebaseFirestore.e
                    val appCheckProvider = firebaseFirestore.f
                    val metadataProvider = firebaseFirestore.j
                    val components = firebaseFirestore.a.apply(firebaseFirestore.h)
                    // Each call returns a new StoreClient. The cast of the components result
                    // throws if that result is not ClientComponents.
                    return StoreClient(
                        context,
                        databaseInfo,
                        authProvider,
                        appCheckProvider,
                        queue,
                        metadataProvider,
                        components as ClientComponents
                    )
                }
            }

            19 -> {
                // Expects rows of (count, transport name), as produced by the grouped query in
                // execute kind 15.
                val cursor = input as Cursor
                val store = target as EventStore
                // moveToNext starts before the first row, so an empty cursor records nothing. Rows
                // (3, a) and (1, b) produce two record calls, one per transport.
                while (cursor.moveToNext()) {
                    val droppedCount = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    // Every row is recorded with the same reason, because the caller counts only
                    // events older than its age cutoff.
                    store.recordDroppedEvents(droppedCount, DropReason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }

            else -> {
                return B2_2.c(target as d2_2, input as UsageStatsManager)
            }
        }
    }

    /**
     * The same target listener is returned for every call, so one instance receives events from
     * all calls made through this factory.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * The three branches differ only in the client cast and the DTO class. In each, the DTO class,
     * the codec's serializer module, the codec and the body go to a_2.a. Its result is cast to
     * MappableDto and turned into a model, using a ResponseMeta built from the response by b_2.a.
     */
    override fun parse(response: HttpResponse): Any? {
        when (kind) {
            0 -> {
                // Kind 0 pairs with BistroNetworkClient and reads its json field. The cast to
                // JsonCodecImpl throws for any other codec implementation.
                val client: BistroNetworkClient = target as BistroNetworkClient
                val dtoClass = BistroResultDto::class.java
                val json = client.json
                return (ru.rustore.sdk.billingclient.d.a_2.a(
                    dtoClass,
                    (json as JsonCodecImpl).settings.module,
                    json,
                    response.body
                ) as MappableDto).toModel(
                    ResponseMeta(
                        ru.rustore.sdk.billingclient.d.b_2.a(
                            response
                        )
                    )
                )
            }

            5 -> {
                val requestClient: RequestClient = target as RequestClient
                val dtoClass = RequestResultDto::class.java
                val json = requestClient.json
                return (ru.rustore.sdk.billingclient.d.a_2.a(
                    dtoClass,
                    (json as JsonCodecImpl).settings.module,
                    json,
                    response.body
                ) as MappableDto).toModel(
                    ResponseMeta(
                        ru.rustore.sdk.billingclient.d.b_2.a(
                            response
                        )
                    )
                )
            }

            else -> {
                // Any kind other than 0 or 5 is treated as a gateway response.
                val gatewayClient: GatewayClient = target as GatewayClient
                val dtoClass = GatewayResultDto::class.java
                val json = gatewayClient.json
                val dto = ru.rustore.sdk.billingclient.d.a_2.a(
                    dtoClass,
                    (json as JsonCodecImpl).settings.module,
                    json,
                    response.body
                ) as MappableDto
                return dto.toModel(ResponseMeta(ru.rustore.sdk.billingclient.d.b_2.a(response)))
            }
        }
    }

    /**
     * Returns true only if the permission step succeeded (when it was needed) and the receiver
     * call returned null. Every other path returns false.
     */
    fun onCommitContent(
        request: ContentHolder,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var accepted = false
        var extras = bundle
        // The permission step runs only from API 25 and only when the lowest bit of flags is set.
        // On API 24 the bit is ignored and extras stay exactly as passed.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (request.content as InputContentSource).requestPermission()
            } catch (e: Exception) {
                // A failed permission request is logged and ends the call with false before any
                // payload is built.
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return accepted
            }
            val info = (request.content as InputContentSource).unwrap() as InputContentInfo
            // The caller's bundle is copied rather than modified, and a null bundle is replaced by
            // a new one, so the content info can always be added.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                info
            )
        }

        val source = request.content as InputContentSource
        val data = ClipData(source.getDescription(), ClipData.Item(source.getContentUri()))
        val builder: ContentPayloadBuilder
        // From API 31, ContentHolder builds the payload. Below that, a LegacyContentBuilder is
        // filled by hand with the same clip and source value 2.
        if (sdkInt >= 31) {
            builder = ContentHolder(data, 2)
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = data
            legacyBuilder.source = 2
        }

        // Link URI and extras go to whichever builder was chosen. Extras may still be null here if
        // the permission step was skipped.
        builder.setLinkUri(source.getLinkUri())
        builder.setExtras(extras)
        val payload = builder.build()
        // target must be a View. A null result from receive is the only case counted as accepted.
        if (ContentReceivers.receive(this.target as View, payload) == null) {
            accepted = true
        }
        return accepted
    }

    /**
     * Kinds 14 to 16 each run their SQL inside one transaction, marked successful only after every
     * statement completes. endTransaction sits in finally, so an exception ends the transaction
     * without that mark and then propagates.
     */
    override fun execute(): Any? {
        when (kind) {
            14 -> {
                val store = target as EventStore
                // The map and builder start empty and are handed to the cursor callback together
                // with the store. The method returns whatever withCursor returns from that
                // callback.
                val builder = ResultBuilder(7)
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                val metrics: Any?
                try {
                    metrics = EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorCallback(store, map, builder, 5)
                    )
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }

            15 -> {
                val store = target as EventStore
                // With now at 1,000,000 ms and cleanupAgeMs at 600,000, the cutoff is 400,000.
                // Only events stamped below 400,000 are counted and deleted.
                val cutoff = store.clock.now() - store.config.cleanupAgeMs
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counting runs before the delete, in the same transaction and with the same
                    // argument. The counts recorded by the kind 19 handler therefore cover the
                    // same rows the delete removes.
                    EventStore.withCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        MultiTaskHandler(store, 19)
                    )
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }

            16 -> {
                val store = (target as UploadTask).store as EventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event log and stamping the upload time share one
                    // transaction, so neither change persists without the other.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            else -> {
                val initializer = target as WorkInitializer
                // The result of the guarded StoreTask(18) is cast to an iterable of transport
                // targets. Each target is scheduled with the same arguments, 1 and false, and an
                // empty result schedules nothing.
                val transportTargets =
                    (initializer.store as EventStore).runGuarded(StoreTask(18)) as Iterable<TransportTarget>
                for (transportTarget in transportTargets) {
                    initializer.scheduler.schedule(transportTarget, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kind 1 reports whether a crash report was enqueued. Kind 2 returns a Callable's result, and
     * any other kind runs a Runnable and returns a completed Task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            1 -> {
                val flag: Boolean
                if (task.isSuccessful) {
                    val report = task.result as QueuedReport
                    val logger = CrashLog.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val file = report.file
                    // A failed file delete is only logged as a warning. The continuation still
                    // returns true because the report was enqueued.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn(null, "Crashlytics could not delete report file: " + file.path)
                    }
                    flag = true
                } else {
                    // An unsuccessful task is logged together with its exception and yields false
                    // rather than rethrowing.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    flag = false
                }
                return flag
            }

            2 -> {
                return (target as Callable<*>).call()
            }

            else -> {
                val runnable = target as Runnable
                runnable.run()
                // Returning a Task already completed with null lets this continuation be chained
                // where a Task result is expected, once the Runnable has finished.
                return Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Ignores kind and expects the registrar as target. The container supplies two instances
     * directly, three as providers and three executors looked up by qualifier.
     */
    override fun create(container: DependencyContainer): Any? {
        val crashlyticsRegistrar = target as CrashlyticsRegistrar
        val currentTimeMillis = System.currentTimeMillis()
        val crashlytics = FirebaseCrashlytics.init(
            container.get(AppHandle::class.java) as AppHandle,
            container.get(InstallationIds::class.java) as InstallationIds,
            container.getProvider(NativeComponent::class.java),
            container.getProvider(AnalyticsConnection::class.java),
            container.getProvider(FeatureInterop::class.java),
            container.getQualified(crashlyticsRegistrar.a) as ExecutorService,
            container.getQualified(crashlyticsRegistrar.b) as ExecutorService,
            container.getQualified(crashlyticsRegistrar.c) as ExecutorService
        )
        // The wall-clock time of init is measured, and only values above 16 ms are reported. For
        // example, 20 gives "blocked main for 20 ms", while exactly 16 logs nothing. The message
        // also requires debug logging to be enabled for the tag.
        val elapsedMillis = System.currentTimeMillis() - currentTimeMillis
        if (elapsedMillis > 16L) {
            val text = "Initializing Crashlytics blocked main for $elapsedMillis ms"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", text, null)
            }
        }
        return crashlytics
    }

    /**
     * Ignores kind. Backfills index entries one collection group at a time until the maxDocuments
     * budget is used up or no new group comes back, then returns how many documents were
     * processed.
     */
    override fun get(): Any {
        val backfiller = target as Backfiller
        val indexStoreProvider = backfiller.indexStoreProvider
        val indexStore = indexStoreProvider.get() as IndexStore
        val processedGroups = HashSet<String>()
        var remaining = backfiller.maxDocuments
        val initial = remaining
        while (remaining > 0) {
            val collectionGroup = indexStore.nextCollectionGroup()
            if (collectionGroup == null) {
                break
            }
            // A group that comes back a second time stops the loop, so each group is processed at
            // most once per call.
            if (processedGroups.contains(collectionGroup)) {
                break
            }
            Logging.log(
                "IndexBackfiller",
                "Processing collection: %s",
                1,
                collectionGroup
            )
            val groupIndexStore = indexStoreProvider.get() as IndexStore
            val localDocuments = backfiller.documentsProvider.get() as LocalDocuments
            val existingOffset = groupIndexStore.minOffset(collectionGroup)
            // Documents are read starting from the group's stored offset, capped by the remaining
            // budget.
            val documents = localDocuments.remoteCache.getAll(collectionGroup, existingOffset, remaining)
            val overlays: Map<*, *>
            // Overlays only fill the budget that documents leave over. With 50 remaining and 40
            // documents, up to 10 overlays are read; when documents use the whole budget, none are
            // read.
            if (remaining - documents.size > 0) {
                val batchId = existingOffset.batchId
                val count = remaining - documents.size
                overlays = localDocuments.overlayCache.getOverlays(batchId, count, collectionGroup)
            } else {
                overlays = HashMap<Any?, Any?>()
            }
            // Stays -1 when no overlays are found; otherwise it becomes the highest overlay batch
            // id.
            var largestBatchId = -1
            for (value in overlays.values) {
                val overlay = value as ChangeOverlay
                // Documents already read take precedence. For an overlay key not yet present, a
                // patch is filled from the remote cache, and any other change gets an invalid
                // document.
                if (!documents.containsKey(overlay.change.key)) {
                    val change = overlay.change
                    val key = change.key
                    documents[key] =
                        if (change is PatchChange) {
                            localDocuments.remoteCache.get(key)
                        } else {
                            StoredDocument.invalid(key)
                        }
                }
                largestBatchId = Math.max(largestBatchId, overlay.batchId)
            }

            localDocuments.populateOverlays(overlays, documents.keys)
            val result = DocumentsResult.create(
                largestBatchId,
                localDocuments.computeViews(documents, overlays, Collections.emptySet())
            )
            val resultDocuments = result.documents
            groupIndexStore.updateEntries(resultDocuments)
            val iterator = resultDocuments.iterator()
            // The new offset starts at the stored one and advances only to a larger document
            // offset, so it never moves back. Its batch id is the larger of the result's and the
            // stored one.
            var latestOffset = existingOffset
            while (iterator.hasNext()) {
                val offset = ReadOffset.fromDocument((iterator.next() as Map.Entry<*, *>).value as StoredDocument)
                if (offset.compareWith(latestOffset) > 0) {
                    latestOffset = offset
                }
            }

            val args = arrayOfNulls<Any>(1)
            val readTime = latestOffset.readTime
            val existingBatchId = existingOffset.batchId
            val maxBatchId = Math.max(result.batchId, existingBatchId)
            val newOffset = ReadOffset(readTime, latestOffset.documentKey, maxBatchId)
            args[0] = newOffset
            Logging.log("IndexBackfiller", "Updating offset: %s", 1, *args)
            groupIndexStore.updateOffset(collectionGroup, newOffset)
            remaining -= resultDocuments.size()
            processedGroups.add(collectionGroup)
        }

        // Example: with maxDocuments 100, two groups yielding 30 and 20 documents leave 50
        // remaining. If the next lookup returns null or a repeat, 50 is returned.
        return initial - remaining
    }

    /**
     * Kinds 26 to 28 forward or store a single value on the event object. Any other kind adds the
     * decoder's frame counts to the collector.
     */
    override fun invoke(event: Any?) {
        when (kind) {
            26 -> (event as PlayerListener).onUpdate(target as PlayerUpdate)
            27 -> (event as StatsCollector).ioErrorType = (target as LoadData).dataType
            28 -> (event as StatsCollector).pendingError = target as PlaybackError
            else -> {
                val collector = event as StatsCollector
                val decoderStats = target as DecoderStats
                // Counts accumulate rather than replace: droppedFrames 3 plus droppedCount 2 gives
                // 5, and rendered frames add up the same way.
                collector.droppedFrames = collector.droppedFrames + decoderStats.droppedCount
                collector.renderedFrames += decoderStats.renderedCount
            }
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // The token is forwarded exactly as received, including null.
        UnityAdsAdapter.a(target as BiddingDataCallback, token)
    }

    override fun onWaitFinished() {
        // Ignores kind and only passes target to M5_2.a.
        M5_2.a(target as M5_2)
    }

    override fun onApplyInsets(view: View?, insets: WindowInsetsState?): WindowInsetsState? {
        return when (kind) {
            // Kind 22 expects a web view container as target; every other kind expects a WebView.
            // view and insets are passed through unchanged.
            22 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, insets)
            else -> WebView.a(target as WebView, view, insets)
        }
    }
}
