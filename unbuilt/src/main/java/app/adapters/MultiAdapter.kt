/*
 * One class stands in for many small adapters. Each constructor fixes kind and stores a single
 * delegate in instance, and every method casts instance to the one type it needs, so a method
 * works only on an object built for that role and fails at runtime on any other. The roles shown
 * include an accumulator of document changes over a TreeMap, a local serializer that turns
 * documents, mutation batches and targets into stored protos and back through a RemoteSerializer,
 * a WebView message listener and provider factory, an OkHttp callback that resumes a coroutine,
 * and ContentInfo builders. execute ties two instances together: it builds the request on the
 * instance holding the lazy client, then enqueues a fresh kind 27 instance whose onResponse or
 * onFailure resumes the suspended caller.
 */
package app.adapters

import adevents.EventSession

import adsession.SessionHandle

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.webkit.WebView
import android.widget.EditText

import api.HttpConfig
import api.HttpRequest

import cancellation.CancelCallHandler

import com.bumptech.glide.manager.m_2
import com.google.android.gms.tasks.OnSuccessListener
import com.iab.omid.library.kidoznet.adsession.AdSession
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Mj
import com.yandex.metrica.impl.ob.Nj

import common.CompatHolder
import common.TimeProvider

import content.ContentBuilder
import content.ContentInfoApi
import content.ContentInfoWrapper

import contentcompat.PlatformContentInfo

import continuations.TaskContinuation

import crashlytics.CrashlyticsController
import crashlytics.TaskUtils
import crashlytics.UncaughtExceptionCallable

import defaults.DefaultSettingsTransform

import encoding.Encoding

import enums.EnumOrdinals

import grpcinternal.DefaultProvider
import grpcinternal.ResourceProvider

import handlers.CallbackHandler

import http.HttpResult
import http.OkHttpClientFactory
import http.WhenMappings

import index.Index
import index.Order

import inputcontent.InputContentInfoApi25

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import json.ObjectConstructor

import jsonerrors.JsonIOException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import lambdas.ClientLambda

import local.Persistence
import local.QueryPurpose
import local.TargetData

import model.DocumentKey
import model.FieldPath
import model.IndexSegment
import model.MutableDocument
import model.ObjectValue
import model.ResourcePath

import mutation.Mutation
import mutation.MutationBatch

import naming.EnumNames

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.connection.RealCall

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import overlays.OverlayTask

import perf.SettingsTransformV3
import perf.TraceMarks

import proto.MaybeDocument
import proto.NoDocument
import proto.TargetProto
import proto.UnknownDocument
import proto.WriteBatch

import query.Bound
import query.ChangeType
import query.CompositeFilter
import query.DocumentViewChange
import query.Filter
import query.OrderBy
import query.Query
import query.Target

import remote.RemoteSerializer

import rpc.Metadata

import settings.Settings
import settings.SettingsJsonTransform
import settings.SettingsProvider

import splits.SplitStorage

import streams.StreamSupplier

import support.Utils

import text.StringHelper

import transport.ChannelBuilder
import transport.ClientStream
import transport.SharedHelper
import transport.StreamState

import tv.superawesome.sdk.publisher.SAVideoActivity

import util.Assert

import v1.Document
import v1.DocumentsTargetProto
import v1.Write

import videoevents.VideoEventListener

import webkit.FeatureSupport
import webkit.JsReplyProxyImpl
import webkit.ReplyProxyFactory
import webkit.WebViewProviderFactory

import webmessage.WebMessage
import webmessage.WebMessageListener

/**
 * Adapter that wraps one delegate object; [kind] tells which role the instance plays.
 */
@Suppress("UNCHECKED_CAST")
class MultiAdapter : ObjectConstructor, Nj, VideoEventListener, SessionHandle, CallbackHandler, ContentBuilder,
    EventSession, ResourceProvider, OnSuccessListener<Any?>, WebMessageListenerBoundaryInterface,
    WebViewProviderFactory, StreamSupplier, Callback, m_2 {

    /**
     * Fixed for the life of the object. The EditText, ClipData, content Uri and HTTP client
     * constructors set it themselves (18, 9, 11 and 21), and toString checks it for 29.
     */
    @JvmField
    val kind: Int

    /**
     * The single delegate that every method casts. It stays null after the (kind, flag)
     * constructor, and next sets it back to null after handing out its stream.
     */
    @JvmField
    var instance: Any? = null

    /**
     * Sets only kind, so instance stays null until it is assigned through the public mutable
     * field.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * execute later reads instance as a Lazy of OkHttpClient and takes its value each time a
     * request is sent.
     */
    constructor(okHttpClientFactory: OkHttpClientFactory, config: HttpConfig) {
        kind = 21
        instance = Utils.lazyOf(ClientLambda(9, okHttpClientFactory, config))
    }

    /**
     * General form, also used by execute to wrap a CancellableContinuation with kind 27 so that
     * onResponse and onFailure can resume it.
     */
    constructor(instance: Any?, kind: Int) {
        this.kind = kind
        this.instance = instance
    }

    /**
     * Picks the delegate from kind. 13 gives DefaultProvider.INSTANCE, 20 gives the TreeMap that
     * addChange fills, and every other value gives an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> instance = DefaultProvider.INSTANCE
            20 -> instance = TreeMap<Any, Any>()
            else -> instance = HashSet<Any>()
        }
    }

    /**
     * The null check runs before SharedHelper is built, so a null EditText fails with the given
     * message instead of deeper inside the helper.
     */
    constructor(text: EditText) {
        kind = 18
        Utils.checkNotNull(text, "editText cannot be null")
        instance = SharedHelper(text)
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 11
        // On API 25 and newer the platform-backed input content wrapper is used; older releases
        // get a CompatHolder carrying the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            instance = InputContentInfoApi25(contentUri, description, linkUri)
        } else {
            instance = CompatHolder(5, contentUri, description, linkUri, false)
        }
    }

    /**
     * Holds the ContentInfo.Builder that build, setFlags, setExtras and setLinkUri all cast
     * instance to.
     */
    constructor(data: ClipData, source: Int) {
        kind = 9
        instance = ContentInfoApi.createBuilder(data, source)
    }

    /**
     * Turns the cellular details of networkInfo into one key=value text joined by & and stores it
     * on the CellularNetworkInfo held in instance. When b() returns null, nothing is written and
     * the earlier value stays.
     */
    override fun a(networkInfo: Mj) {
        val cellularNetworkInfo = networkInfo.b()
        if (cellularNetworkInfo != null) {
            val networkType = cellularNetworkInfo.m()
            val operatorName = cellularNetworkInfo.n()
            val operatorId = cellularNetworkInfo.l()
            val mcc = cellularNetworkInfo.k()
            val cellId = cellularNetworkInfo.b()
            val lac = cellularNetworkInfo.e()
            val signalStrength = cellularNetworkInfo.p()
            // HashMap iteration does not follow insertion order, so the key order in the output is
            // not fixed. Numeric values become strings through toString, and a null one stays
            // null.
            val fields = HashMap<String, String?>()
            fields["network_type"] = networkType
            fields["operator_name"] = operatorName
            fields["country_code"] = mcc?.toString()
            fields["operator_id"] = operatorId?.toString()
            fields["cell_id"] = cellId?.toString()
            fields["lac"] = lac?.toString()
            fields["signal_strength"] = signalStrength?.toString()
            val sb = StringBuilder()
            // The separator starts empty and becomes & only after the first kept pair, so no
            // leading or doubled & appears. With only network_type LTE and cell_id 42 set, the
            // result is network_type=LTE&cell_id=42 in either order, and the five null fields are
            // skipped.
            var ampersand = ""
            for (entry in fields.entries) {
                val value = entry.value
                if (!TextUtils.isEmpty(value)) {
                    sb.append(ampersand)
                    StringHelper.appendAll(sb, entry.key, "=", value)
                    ampersand = "&"
                }
            }
            (instance as CellularNetworkInfo).a = sb.toString()
        }
    }

    override fun startVideo() {
        (instance as SAVideoActivity).d.start()
    }

    override fun build(): ContentInfoWrapper {
        // Builds the platform ContentInfo and wraps it twice, first in PlatformContentInfo and
        // then in ContentInfoWrapper.
        return ContentInfoWrapper(PlatformContentInfo((instance as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(instance as ContentInfo.Builder, flags)
    }

    /**
     * Creates an empty EnumSet for the Type held in instance. The type must be parameterized, and
     * its first type argument must be a Class. For EnumSet<Color> the result is
     * EnumSet.noneOf(Color). A raw EnumSet, or one whose argument is a wildcard or itself generic,
     * throws JsonIOException naming the type.
     */
    override fun construct(): Any {
        val type = instance as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        // EnumSet.noneOf needs the element Class; the unchecked cast only satisfies the compiler's
        // generic bound.
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Asks the wrapped factory for a WebView provider and turns the returned object into the
     * boundary interface through Utils.castBoundary. getStatics and getWebkitToCompatConverter
     * follow the same pattern.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return Utils.castBoundary(
            WebViewProviderBoundaryInterface::class.java,
            (instance as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun closeVideo() {
        (instance as SAVideoActivity).a()
    }

    /**
     * Passes through the wrapped factory's own feature list, unlike getSupportedFeatures, which
     * returns a fixed pair.
     */
    override fun getWebViewFeatures(): Array<String> {
        return (instance as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Merges a new change for a document with the change already recorded for it.
     */
    fun addChange(change: DocumentViewChange) {
        // Keeps at most one pending change per document key in the TreeMap held in instance. The
        // first change for a key is stored as it is; each later one is merged with the stored
        // change by the rules below, and a pair those rules do not list goes to Assert.fail.
        val document = change.document
        val key = document.key
        val changes = instance as TreeMap<DocumentKey, DocumentViewChange>
        val oldChange = changes.get(key)
        if (oldChange == null) {
            changes.put(key, change)
            return
        }
        val added = ChangeType.ADDED
        val metadata = ChangeType.METADATA
        val oldType = oldChange.type
        val newType = change.type
        // METADATA followed by anything but ADDED is replaced by the newer change, so METADATA
        // then MODIFIED leaves MODIFIED.
        if (newType != added && oldType == metadata) {
            changes.put(key, change)
        } else {
            val removed = ChangeType.REMOVED
            // A metadata-only update keeps the earlier type with the newer document, so ADDED then
            // METADATA stays ADDED.
            if (newType == metadata && oldType != removed) {
                changes.put(key, DocumentViewChange(oldType, document))
            } else {
                val modified = ChangeType.MODIFIED
                // MODIFIED twice collapses to one MODIFIED with the latest document. MODIFIED
                // after ADDED stays ADDED, because the key is still new to the view.
                if (newType == modified && oldType == modified) {
                    changes.put(key, DocumentViewChange(modified, document))
                } else if (newType == modified && oldType == added) {
                    changes.put(key, DocumentViewChange(added, document))
                } else if (newType == removed && oldType == added) {
                    changes.remove(key)
                } else if (newType == removed && oldType == modified) {
                    changes.put(key, DocumentViewChange(removed, oldChange.document))
                } else {
                    // Only REMOVED then ADDED reaches the put below, where it becomes MODIFIED.
                    // Every other remaining pair, such as ADDED twice, REMOVED then METADATA, or
                    // METADATA then ADDED, fails here.
                    if (newType != added || oldType != removed) {
                        Assert.fail("Unsupported combination of changes %s after %s", newType, oldType)
                        throw NullPointerException()
                    }
                    changes.put(key, DocumentViewChange(modified, document))
                }
            }
        }
    }

    override fun finish() {
        (instance as AdSession).finish()
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return Utils.castBoundary(
            StaticsBoundaryInterface::class.java,
            (instance as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return Utils.castBoundary(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (instance as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Rebuilds a MutableDocument from its stored proto, choosing the branch by the ordinal of the
     * document type case. Ordinal 0 is a no-document, 1 a found document and 2 an unknown
     * document; any other ordinal fails.
     */
    fun decodeMaybeDocument(maybeDocument: MaybeDocument): MutableDocument {
        val typeCase = EnumOrdinals.ordinal(maybeDocument.getDocumentTypeCase())
        val serializer = instance as RemoteSerializer
        if (typeCase != 0) {
            if (typeCase != 1) {
                if (typeCase != 2) {
                    Assert.fail("Unknown MaybeDocument %s", maybeDocument)
                    throw NullPointerException()
                }
                val unknownDocument = maybeDocument.getUnknownDocument()
                val key = serializer.decodeKey(unknownDocument.getName())
                val version = RemoteSerializer.decodeVersion(unknownDocument.getVersion())
                val result = MutableDocument(key)
                result.version = version
                // An unknown document always gets documentType 4, empty data and documentState 2,
                // whatever the proto's flag says, so encoding it again through encodeMaybeDocument
                // sets hasCommittedMutations to true.
                result.documentType = 4
                result.data = ObjectValue()
                result.documentState = 2
                return result
            }
            val document = maybeDocument.getDocument()
            val hasCommittedMutations = maybeDocument.getHasCommittedMutations()
            val key = serializer.decodeKey(document.getName())
            val version = RemoteSerializer.decodeVersion(document.getUpdateTime())
            val data = ObjectValue.fromMap(document.getFieldsMap())
            val result = MutableDocument(key)
            // A found document takes its version from the update time. The committed-mutations
            // flag can only raise documentState to 2; it never clears it.
            result.convertToFoundDocument(version, data)
            if (hasCommittedMutations) {
                result.documentState = 2
            }
            return result
        }
        // In the no-document branch the version comes from the read time rather than the update
        // time.
        val noDocument = maybeDocument.getNoDocument()
        val hasCommittedMutations = maybeDocument.getHasCommittedMutations()
        val result = MutableDocument.newNoDocument(
            serializer.decodeKey(noDocument.getName()),
            RemoteSerializer.decodeVersion(noDocument.getReadTime())
        )
        if (hasCommittedMutations) {
            result.documentState = 2
        }
        return result
    }

    /**
     * Restores a MutationBatch. Base writes are decoded one to one, while the main writes may come
     * out fewer, because a transform write is merged into the write just before it.
     */
    fun decodeMutationBatch(batch: WriteBatch): MutationBatch {
        val batchId = batch.getBatchId()
        val localWriteTime = batch.getLocalWriteTime()
        val serializer = instance as RemoteSerializer
        val timestamp = com.google.firebase.Timestamp(localWriteTime.getSeconds(), localWriteTime.getNanos())
        val baseWritesCount = batch.getBaseWritesCount()
        val baseMutations = ArrayList<Mutation>(baseWritesCount)
        for (i in 0 until baseWritesCount) {
            baseMutations.add(serializer.decodeMutation(batch.getBaseWrites(i)))
        }
        val mutations = ArrayList<Mutation>(batch.getWritesCount())
        var i = 0
        while (i < batch.getWritesCount()) {
            val write = batch.getWrites(i)
            val next = i + 1
            // A transform write directly after a patch or set write is folded into it
            if (next < batch.getWritesCount() && batch.getWrites(next).hasTransform()) {
                // The write being merged into must carry an update, so a transform that follows a
                // write without one stops at this hard assert.
                Assert.hardAssert(
                    batch.getWrites(i).hasUpdate(),
                    "TransformMutation should be preceded by a patch or set mutation"
                )
                val builder = Write.newBuilder(write)
                for (transform in batch.getWrites(next).getTransform().getFieldTransformsList()) {
                    builder.addUpdateTransforms(transform)
                }
                mutations.add(serializer.decodeMutation(builder.build() as Write))
                // Setting i to next, followed by the increment below, skips the transform that was
                // just folded in. For writes [set A, transform A, patch B], index 0 merges with 1,
                // i becomes 2, and the batch ends with two mutations.
                i = next
            } else {
                mutations.add(serializer.decodeMutation(write))
            }
            i++
        }
        return MutationBatch(batchId, timestamp, baseMutations, mutations)
    }

    /**
     * Rebuilds TargetData from the stored proto. Target type ordinal 0 is a query target and 1 a
     * documents target; anything else fails. The purpose is always LISTEN, the only purpose
     * encodeTargetData accepts, and the last constructor argument is always null.
     */
    fun decodeTargetData(targetProto: TargetProto): TargetData {
        val targetId = targetProto.getTargetId()
        val snapshotTime = targetProto.getSnapshotVersion()
        val snapshotVersion = RemoteSerializer.decodeVersion(snapshotTime)
        val lastLimboFreeSnapshotVersion =
            RemoteSerializer.decodeVersion(targetProto.getLastLimboFreeSnapshotVersion())
        val resumeToken = targetProto.getResumeToken()
        val sequenceNumber = targetProto.getLastListenSequenceNumber()
        val ordinal = targetProto.getTargetTypeCase().ordinal
        val target: Target
        if (ordinal != 0) {
            if (ordinal != 1) {
                Assert.fail("Unknown targetType %d", targetProto.getTargetTypeCase())
                throw NullPointerException()
            }
            val documentsTarget = targetProto.getDocuments()
            val count = documentsTarget.getDocumentsCount()
            // encodeTargetData writes exactly one document for a document query, so any other
            // count is rejected here.
            Assert.hardAssert(count == 1, "DocumentsTarget contained other than 1 document %d", count)
            val path = RemoteSerializer.decodeResourceName(documentsTarget.getDocument())
            // A decoded name of exactly four segments maps to the empty path; longer names go
            // through extractLocalPath. The query branch below applies the same rule.
            target = Query.atPath(
                if (path.segments.size == 4) ResourcePath.EMPTY else RemoteSerializer.extractLocalPath(path)
            ).toTarget()
        } else {
            val queryTarget = targetProto.getQuery()
            val parent = queryTarget.getParent()
            val structuredQuery = queryTarget.getStructuredQuery()
            val resourcePath = RemoteSerializer.decodeResourceName(parent)
            var path: ResourcePath
            if (resourcePath.segments.size == 4) {
                path = ResourcePath.EMPTY
            } else {
                path = RemoteSerializer.extractLocalPath(resourcePath)
            }
            val fromCount = structuredQuery.getFromCount()
            var collectionGroup: String? = null
            // At most one from clause is accepted. With all-descendants set, the collection id
            // becomes the collection group and the path is unchanged; otherwise the id is appended
            // to the path, so parent rooms/1 with collection messages gives rooms/1/messages.
            if (fromCount > 0) {
                Assert.hardAssert(
                    fromCount == 1,
                    "StructuredQuery.from with more than one collection is not supported."
                )
                val selector = structuredQuery.getFrom()
                if (selector.getAllDescendants()) {
                    collectionGroup = selector.getCollectionId()
                } else {
                    path = path.append(selector.getCollectionId()) as ResourcePath
                }
            }
            val filters: List<Filter>
            if (structuredQuery.hasWhere()) {
                val filter = RemoteSerializer.decodeFilters(structuredQuery.getWhere())
                var flattened: List<Filter>? = null
                // A conjunction without nested composite filters is stored as its plain list of filters
                if (filter is CompositeFilter) {
                    var nested = false
                    for (child in filter.filters) {
                        if (child is CompositeFilter) {
                            nested = true
                            break
                        }
                    }
                    // AND(a, b) yields [a, b]. AND(a, OR(b, c)), a top-level OR, or a single
                    // non-composite filter stays whole as a one-element list.
                    if (!nested && filter.isConjunction()) {
                        flattened = Collections.unmodifiableList(filter.filters)
                    }
                }
                filters = flattened ?: Collections.singletonList(filter)
            } else {
                filters = Collections.emptyList()
            }
            val orderByCount = structuredQuery.getOrderByCount()
            val orderBys: List<OrderBy>
            if (orderByCount > 0) {
                val list = ArrayList<OrderBy>(orderByCount)
                for (i in 0 until orderByCount) {
                    val order = structuredQuery.getOrderBy(i)
                    val field = FieldPath.fromServerFormat(order.getField().getFieldPath())
                    // Only ordinals 1 and 2 map to a direction value; any other ordinal, including
                    // 0, fails.
                    val direction = when (order.getDirection().ordinal) {
                        1 -> 1
                        2 -> 2
                        else -> {
                            Assert.fail("Unrecognized direction %d", order.getDirection())
                            throw NullPointerException()
                        }
                    }
                    list.add(OrderBy(direction, field))
                }
                orderBys = list
            } else {
                orderBys = Collections.emptyList()
            }
            // A query without a limit is stored with the limit -1.
            val limit = if (structuredQuery.hasLimit()) structuredQuery.getLimit().getValue().toLong() else -1L
            val startAt = if (structuredQuery.hasStartAt()) {
                Bound(structuredQuery.getStartAt().getValuesList(), structuredQuery.getStartAt().getBefore())
            } else {
                null
            }
            // endAt inverts the proto's before flag while startAt keeps it as it is, so an end
            // bound with before set to true becomes a Bound whose second argument is false.
            val endAt = if (structuredQuery.hasEndAt()) {
                Bound(structuredQuery.getEndAt().getValuesList(), !structuredQuery.getEndAt().getBefore())
            } else {
                null
            }
            target = Target(path, collectionGroup, filters, orderBys, limit, startAt, endAt)
        }
        return TargetData(
            target, targetId, sequenceNumber, QueryPurpose.LISTEN,
            snapshotVersion, lastLimboFreeSnapshotVersion, resumeToken, null
        )
    }

    /**
     * Reverses decodeMaybeDocument. documentType 3 writes a no-document with its read time, a
     * found document writes its fields and update time, and documentType 4 writes an unknown
     * document; anything else fails. Every branch encodes the key and the version timestamp the
     * same way.
     */
    fun encodeMaybeDocument(document: MutableDocument): MaybeDocument {
        val builder = MaybeDocument.newBuilder()
        val isNoDocument = EnumOrdinals.same(document.documentType, 3)
        val serializer = instance as RemoteSerializer
        val key = document.key
        if (isNoDocument) {
            val noDocument = NoDocument.newBuilder()
            noDocument.setName(serializer.encodeKey(key))
            noDocument.setReadTime(RemoteSerializer.encodeTimestamp(document.version.timestamp))
            builder.setNoDocument(noDocument.build() as NoDocument)
        } else if (document.isFoundDocument()) {
            val foundDocument = Document.newBuilder()
            foundDocument.setName(serializer.encodeKey(key))
            foundDocument.putAllFields(document.data.toProto().getMapValue().getFieldsMap())
            foundDocument.setUpdateTime(RemoteSerializer.encodeTimestamp(document.version.timestamp))
            builder.setDocument(foundDocument.build() as Document)
        } else {
            if (!EnumOrdinals.same(document.documentType, 4)) {
                Assert.fail("Cannot encode invalid document %s", document)
                throw NullPointerException()
            }
            val unknownDocument = UnknownDocument.newBuilder()
            unknownDocument.setName(serializer.encodeKey(key))
            unknownDocument.setVersion(RemoteSerializer.encodeTimestamp(document.version.timestamp))
            builder.setUnknownDocument(unknownDocument.build() as UnknownDocument)
        }
        // Only documentState 2 sets the flag, which mirrors how the decoder raises documentState
        // to 2 when the flag is true.
        builder.setHasCommittedMutations(EnumOrdinals.same(document.documentState, 2))
        return builder.build() as MaybeDocument
    }

    /**
     * Writes the base mutations and then the mutations, each in list order and one write per
     * mutation. The batch id and local write time are copied as they are.
     */
    fun encodeMutationBatch(batch: MutationBatch): WriteBatch {
        val builder = WriteBatch.newBuilder()
        builder.setBatchId(batch.batchId)
        val serializer = instance as RemoteSerializer
        builder.setLocalWriteTime(RemoteSerializer.encodeTimestamp(batch.localWriteTime))
        for (mutation in batch.baseMutations as List<Mutation>) {
            builder.addBaseWrites(serializer.encodeMutation(mutation))
        }
        for (mutation in batch.mutations as List<Mutation>) {
            builder.addWrites(serializer.encodeMutation(mutation))
        }
        return builder.build() as WriteBatch
    }

    /**
     * Any purpose other than LISTEN is rejected by this hard assert before the builder is created.
     */
    fun encodeTargetData(targetData: TargetData): TargetProto {
        Assert.hardAssert(
            QueryPurpose.LISTEN == targetData.purpose,
            "Only queries with purpose %s may be stored, got %s",
            QueryPurpose.LISTEN, targetData.purpose
        )
        val builder = TargetProto.newBuilder()
        builder.setTargetId(targetData.targetId)
        builder.setLastListenSequenceNumber(targetData.sequenceNumber)
        val serializer = instance as RemoteSerializer
        builder.setLastLimboFreeSnapshotVersion(
            RemoteSerializer.encodeTimestamp(targetData.lastLimboFreeSnapshotVersion.timestamp)
        )
        builder.setSnapshotVersion(RemoteSerializer.encodeTimestamp(targetData.snapshotVersion.timestamp))
        builder.setResumeToken(targetData.resumeToken)
        val target = targetData.target
        // A document query is stored as a documents target holding a single resource name, built
        // from the serializer's database id and the target path. Every other target goes through
        // encodeQueryTarget.
        if (target.isDocumentQuery()) {
            val documents = DocumentsTargetProto.newBuilder()
            documents.addDocuments(RemoteSerializer.encodeResourceName(serializer.databaseId, target.path))
            builder.setDocuments(documents.build() as DocumentsTargetProto)
        } else {
            builder.setQuery(serializer.encodeQueryTarget(target))
        }
        return builder.build() as TargetProto
    }

    /**
     * Maps the builder's negotiation type by ordinal: 0 gives 443 and 1 gives 80. Any other
     * ordinal throws an AssertionError naming the type.
     */
    fun getDefaultPort(): Int {
        val builder = instance as ChannelBuilder
        val ordinal = EnumOrdinals.ordinal(builder.negotiationType)
        val port: Int
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw AssertionError(EnumNames.negotiationName(builder.negotiationType) + " not handled")
            }
            port = 80
        } else {
            port = 443
        }
        return port
    }

    /**
     * Hands out the stored stream once. The first call returns it and clears instance, so every
     * later call returns null.
     */
    override fun next(): InputStream? {
        val stream = instance as InputStream?
        instance = null
        return stream
    }

    /**
     * Runs the whole handling while holding the controller's monitor, so uncaught exceptions
     * arriving from several threads are handled one at a time.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = instance as CrashlyticsController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            com.bumptech.glide.e_2.H()
            val currentTimeMillis = System.currentTimeMillis()
            val queue = controller.worker.queue
            val callable = UncaughtExceptionCallable(controller, currentTimeMillis, e, thread, settingsProvider)
            // Appending under the queue lock chains the callable after all work already queued on
            // the controller's worker, so it runs in submission order. The new tail is read inside
            // the same lock, so another append cannot replace it first.
            val task = synchronized(queue.lock) {
                queue.tail = queue.tail.continueWithTask(queue.executor, TaskContinuation(callable, 2))
                queue.tail
            }
            // The calling thread blocks until the task finishes. A TimeoutException gets its own
            // message, any other Exception is logged with its cause, and neither is rethrown, so
            // the method returns normally after logging.
            try {
                TaskUtils.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * Resumes the waiting coroutine with the IOException only when the call's p flag is false.
     * Otherwise the failure is dropped and the continuation is not resumed here.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (!(call as RealCall).p) {
            (instance as CancellableContinuation<Response>).resumeWith(Result.failure(e))
        }
    }

    override fun onPostMessage(
        view: WebView?, message: InvocationHandler?,
        sourceOrigin: Uri?, isMainFrame: Boolean,
        reply: InvocationHandler?
    ) {
        // Converts the raw boundary message into a WebMessage with ports and the reply handler
        // into a JsReplyProxyImpl, then passes both to the WebMessageListener held in instance.
        val boundaryInterfaceMessage = Utils.castBoundary(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val boundaryInterfacePorts = boundaryInterfaceMessage.ports
        // Each boundary port gets its own SharedHelper of kind 13 wrapping it, so the ports array
        // keeps the original length and order.
        val ports = arrayOfNulls<SharedHelper>(boundaryInterfacePorts.size)
        for (i in boundaryInterfacePorts.indices) {
            val port = SharedHelper(13, false)
            port.port = Utils.castBoundary(
                WebMessagePortBoundaryInterface::class.java,
                boundaryInterfacePorts[i]
            ) as WebMessagePortBoundaryInterface
            ports[i] = port
        }

        var webMessageCompat: WebMessage? = null
        // With payload support, the payload type decides the form: 0 builds a string message, 1 an
        // array-buffer message, and any other type leaves the message null. Without that support,
        // the message's data is used directly.
        if (FeatureSupport.MESSAGE_PAYLOAD.isSupportedByWebView()) {
            val boundaryInterfaceMessagePayload = Utils.castBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryInterfaceMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            webMessageCompat = when (boundaryInterfaceMessagePayload.type) {
                0 -> {
                    WebMessage(boundaryInterfaceMessagePayload.asString, ports)
                }
                1 -> {
                    WebMessage(boundaryInterfaceMessagePayload.asArrayBuffer, ports)
                }
                else -> {
                    null
                }
            }
        } else {
            webMessageCompat = WebMessage(boundaryInterfaceMessage.data, ports)
        }

        // An unrecognized payload type ends the handling here, so the listener is never called for
        // it.
        if (webMessageCompat == null) return
        val proxy: IsomorphicObjectBoundaryInterface = Utils.castBoundary(
            JsReplyProxyBoundaryInterface::class.java,
            reply
        ) as JsReplyProxyBoundaryInterface
        // The peer returned by the proxy is cast to JsReplyProxyImpl, so the ReplyProxyFactory
        // passed in must produce that type.
        val replyCompat = (proxy.getOrCreatePeer(
            ReplyProxyFactory(
                proxy, 0
            )
        )) as JsReplyProxyImpl
        (instance as WebMessageListener).onPostMessage(
            view, webMessageCompat,
            sourceOrigin, isMainFrame, replyCompat
        )
    }

    /**
     * Resumes with the response whatever its status code, and without the p flag check that
     * onFailure makes.
     */
    override fun onResponse(call: Call, response: Response) {
        (instance as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }

    /**
     * Deletes stale split files. A file survives if its name is in the result list or its version
     * equals the current version code. With a current version of 7, a listed file of version 5
     * stays, an unlisted file of version 7 stays, and an unlisted file of version 5 is deleted.
     */
    override fun onSuccess(result: Any?) {
        val names = result as List<*>
        val storage = instance as SplitStorage
        val versionCode = storage.versionProvider.getVersionCode()
        for (file in storage.listSplitFiles() as ArrayList<File>) {
            if (!names.contains(file.name) && SplitStorage.getFileVersion(file) != versionCode) {
                SplitStorage.deleteFile(file)
            }
        }
    }

    /**
     * Only settings_version 3 gets the V3 transform. Every other value is logged and falls back to
     * the default transform, and both are built with 8. A missing settings_version makes getInt
     * throw JSONException before any transform is chosen.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val version = json.getInt("settings_version")
        val transform: SettingsJsonTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.", null
            )
            transform = DefaultSettingsTransform(8)
        } else {
            transform = SettingsTransformV3(8)
        }
        return transform.buildFromJson(instance as TimeProvider, json)
    }

    /**
     * Runs an OverlayTask that receives this adapter inside a persistence transaction labelled
     * build overlays, so instance must hold the Persistence.
     */
    fun buildOverlays() {
        val task = OverlayTask(this, 5)
        (instance as Persistence).runTransaction("build overlays", task)
    }

    /**
     * Sends an HttpRequest and suspends until OkHttp answers. The request is built from the url,
     * an optional JSON body and the headers; a client is then chosen, and the call is enqueued
     * with a kind 27 adapter whose callbacks resume this coroutine.
     */
    suspend fun execute(request: HttpRequest): HttpResult {
        val url = request.url
        val body = request.body
        // A body, when present, is always sent with the application/json media type.
        val requestBody = if (body != null) {
            val type = MediaType.b("application/json")
            body.toRequestBody(type)
        } else {
            null
        }
        val builder = Request.Builder()
        val headers = request.headers
        if (headers != null) {
            for (entry in headers.entries) {
                builder.a(entry.key as String, entry.value as String)
            }
        }
        // POST, PUT and PATCH need a body; requireNotNull throws IllegalArgumentException without
        // one. GET drops any body, and DELETE sends one only when present. A method with no
        // mapping throws NoWhenBranchMatchedException.
        when (WhenMappings.methodMapping[EnumOrdinals.ordinal(request.method)]) {
            1 -> builder.method("GET", null)
            2 -> builder.method("POST", requireNotNull(requestBody))
            3 -> builder.method("PUT", requireNotNull(requestBody))
            4 -> builder.method("DELETE", requestBody)
            5 -> builder.method("PATCH", requireNotNull(requestBody))
            else -> throw NoWhenBranchMatchedException()
        }
        builder.url(url)
        val httpRequest = builder.build()
        val clientLazy = instance as Lazy<OkHttpClient>
        val timeout = request.timeout
        val client: OkHttpClient
        // Without a timeout the shared lazy client is reused. With one, a new client is built from
        // a builder taken from the shared client, and each of the three duration setters gets the
        // timeout plus 30 seconds, so a timeout of 10 gives 40 seconds.
        if (timeout == null) {
            client = clientLazy.value
        } else {
            val clientBuilder = clientLazy.value.newBuilder()
            val seconds = timeout + 30L
            val unit = TimeUnit.SECONDS
            clientBuilder.a(seconds, unit)
            clientBuilder.d(timeout + 30L, unit)
            clientBuilder.b(timeout + 30L, unit)
            client = OkHttpClient(clientBuilder)
        }
        val call = client.newCall(httpRequest)
        // Enqueueing hands the continuation to a new adapter. The cancellation handler is
        // registered right after, so cancelling the coroutine passes the call to
        // CancelCallHandler.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            call.enqueue(MultiAdapter(continuation, 27))
            continuation.invokeOnCancellation(CancelCallHandler(call, 1))
        }
        return HttpResult(request, response)
    }

    /**
     * Starts the client stream with headers and a request path. The path is a slash plus the full
     * method name; a payload switches the stream to GET and appends the encoded payload after a
     * question mark.
     */
    fun writeHeaders(headers: Metadata, payload: ByteArray?) {
        TraceMarks.traceTask()
        val stream = instance as ClientStream
        var path = "/" + stream.method.fullMethodName
        if (payload != null) {
            stream.useGet = true
            path = path + "?" + Encoding.standard.encode(payload)
        }
        // The start runs under the state lock, so it cannot interleave with other code that takes
        // the same lock.
        synchronized(stream.state.lock) {
            StreamState.start(stream.state, headers, path)
        }
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(instance as ContentInfo.Builder, extras)
    }

    override fun start() {
        (instance as AdSession).start()
    }

    /**
     * Kind 29 appends the held fragment to the default text; every other kind uses the plain
     * Object form.
     */
    override fun toString(): String {
        return when (kind) {
            29 -> super.toString() + "{fragment=" + (instance as com.bumptech.glide.manager.k_2) + "}"
            else -> super.toString()
        }
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(instance as ContentInfo.Builder, uri)
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is visible to readers on other threads
         * without locking.
         */
        @JvmField
        @Volatile
        var sharedInstance: MultiAdapter? = null

        /**
         * Convert the index fields into the segments used internally.
         */
        @JvmStatic
        fun decodeIndexSegments(index: Index): ArrayList<IndexSegment> {
            val result = ArrayList<IndexSegment>()

            for (indexField in index.getFieldsList()) {
                val field = FieldPath.fromServerFormat(indexField.getFieldPath())
                val arrayConfig = indexField.getArrayConfig()
                // The segment kind starts at 2. An array config equal to 2 wins over the order and
                // gives 3; otherwise ASCENDING gives 1 and any other order keeps 2. An ascending
                // array field therefore gets 3, not 1.
                var kind = 2
                if (EnumOrdinals.same(arrayConfig, 2)) {
                    kind = 3
                } else if (indexField.getOrder().equals(Order.ASCENDING)) {
                    kind = 1
                }
                result.add(IndexSegment(kind, field))
            }
            return result
        }
    }
}
