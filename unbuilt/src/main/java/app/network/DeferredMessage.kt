/*
 * Turns a payload plus a case number into a deferred result that is computed only when invoke
 * runs. Most cases build a diagnostic string, some select a payment way on a screen's view model,
 * and others create objects such as a Glide request manager or a single-thread dispatcher. Case 12
 * lists classpath resource roots: plain directories, plus jar archives whose zip central directory
 * is read into an index. The payload and case number never change after construction.
 */
package app.network

import android.content.Context
import android.content.Intent
import androidx.lifecycle.T_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.e0_2
import bankapp.BankAppScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.sdkit.paylib.paylibnative.ui.common.PaylibUiMode
import com.sdkit.paylib.paylibnative.ui.common.view.ViewStateParcel
import com.sdkit.paylib.paylibnative.ui.screens.paymenterror.PaymentErrorAction
import com.sdkit.paylib.paylibnative.ui.screens.paymentsuccess.PaymentSuccessAction
import deeplink.DeeplinkDetails
import details.DetailsScreen
import details.DetailsViewModel
import dispatch.ExecutorDispatcher
import fastpayment.FastPaymentScreen
import fileio.Streams
import fileio.ZipFileSystem
import flow.BaseFlowArgs
import httplog.HttpRequest
import httpresult.HttpResult
import invoice.InvoiceState
import invoiceresult.InvoiceResultInfo
import messages.PaymentMessages
import mobilepayment.MobilePaymentScreen
import onlinebank.OnlineBankScreen
import pathfilter.ResourcePaths
import pathutil.FilePaths
import paymentresult.PaymentResult
import lorbetec.FragmentUtils
import paymentway.PaymentWay
import resourcefs.DirectoryEnd
import resourcefs.ResourceFileSystem
import resourcefs.ZipEntry
import resourcefs.ZipIndex
import themes.ThemeRequest
import tokens.Token
import util.threading.DispatcherFactory
import util.threading.NamedThreadFactory
import webpayment.WebPaymentScreen
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.concurrent.Executors

/**
 * The caller must pair each caseId with a payload of the type cast in that branch. A mismatch is
 * not caught at construction; it fails with ClassCastException only when invoke runs.
 */
internal class DeferredMessage(
    private val payload: Any?,
    private val caseId: Int,
) : () -> Any? {

    @Suppress("CyclomaticComplexMethod")
    override fun invoke(): Any? =
        when (caseId) {
            0 -> {
                val token = payload as Token?
                val value = token?.value.orEmpty().let {
                    // Keeps the first and last eight characters and joins them with an asterisk.
                    // For example, a 20-character "ABCDEFGHIJKLMNOPQRST" becomes
                    // "ABCDEFGH*MNOPQRST". A null token, or one of 16 characters or fewer, yields
                    // an empty string, so short values are never shown.
                    if (it.length > 16) "${it.substring(0, 8)}*${it.substring(it.length - 8, it.length)}" else ""
                }
                "Validate token = $value"
            }
            1 -> {
                val request = payload as HttpRequest
                "--> [${e_2.g(request)}] ${request.method} ${request.url}"
            }
            2 -> {
                val screen = payload as FastPaymentScreen
                // Cases 2, 5 and 8 log a message and then select their payment way, while cases 7
                // and 9 only select. A null view model makes the branch do nothing, and it still
                // returns Unit.
                screen.viewModel?.let {
                    d_2.g(it.logger, PaymentMessages.fastPayment)
                    it.paymentWayHandler.onSelected(PaymentWay.BISTRO)
                }
                Unit
            }
            // Glide.with on a Context returns that context's RequestManager.
            3 -> Glide.with(payload as Context)
            4 -> {
                val intent = payload as Intent?
                "onNewIntent intent: $intent"
            }
            5 -> {
                val screen = payload as MobilePaymentScreen
                screen.viewModel?.let {
                    d_2.g(it.logger, PaymentMessages.mobilePayment)
                    it.paymentWayHandler.onSelected(PaymentWay.MOBILE)
                }
                Unit
            }
            6 -> {
                val theme = payload as ThemeRequest
                "validateOrWrapWithDefaultTheme theme(${theme.theme.label()})"
            }
            7 -> {
                val screen = payload as OnlineBankScreen
                screen.viewModel?.paymentWayHandler?.onSelected(PaymentWay.SBOLPAY)
                Unit
            }
            8 -> {
                val screen = payload as BankAppScreen
                screen.viewModel?.let {
                    d_2.g(it.logger, PaymentMessages.bankAppPayment)
                    it.paymentWayHandler.onSelected(PaymentWay.TINKOFF)
                }
                Unit
            }
            9 -> {
                val screen = payload as WebPaymentScreen
                screen.viewModel?.paymentWayHandler?.onSelected(PaymentWay.WEBPAY)
                Unit
            }
            10 -> {
                val event = payload as Lazy<*>
                // Reading value forces the Lazy. If the value is not a List, the cast throws.
                event.value as List<*>
            }
            11 -> {
                val exception = payload as IllegalArgumentException
                // A null message becomes an empty string rather than null.
                exception.message ?: ""
            }
            12 -> {
                val fileSystem = payload as ResourceFileSystem
                // getResources("") enumerates classpath roots. Only file: URLs are kept as
                // directory roots, and any other protocol is dropped.
                val directories = fileSystem.classLoader.getResources("").toList().mapNotNull { url ->
                    if (url.protocol == "file") {
                        Pair(fileSystem.systemFileSystem, FilePaths.fromFile(File(url.toURI())))
                    } else {
                        null
                    }
                }

                // Jar roots are found through their manifests.
                val archives =
                    fileSystem.classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { element ->
                        val string = element.toString()
                        when {
                            // Only manifests inside jar:file: URLs are used. For example,
                            // "jar:file:/x.jar!/META-INF/MANIFEST.MF" gives bang at the "!", and
                            // substring(4, bang) yields "file:/x.jar", which is the archive's own
                            // file URI.
                            string.startsWith("jar:file:") -> {
                                val bang = string.indexOf("!")
                                if (bang != -1) {
                                    val file = FilePaths.fromFile(File(URI.create(string.substring(4, bang))))
                                    // use closes the file handle once the index is built,
                                    // including when any IOException below is thrown.
                                    val zipFileSystem = fileSystem.systemFileSystem.openReadOnly(file).use { fileHandle ->
                                        // Scan backwards for the end of central directory record.
                                        var scanOffset = fileHandle.size() - 22
                                        if (scanOffset < 0L) {
                                            throw IOException("not a zip: size=${fileHandle.size()}")
                                        }
                                        // The trailing comment length is an unsigned 16-bit value,
                                        // so the record lies at most 65535 bytes further back. The
                                        // scan is clamped at offset 0; for example, a 100-byte
                                        // file scans from 78 down to 0.
                                        val stopOffset = maxOf(scanOffset - 65536L, 0L)
                                        var record: DirectoryEnd
                                        var commentByteCount = 0
                                        while (true) {
                                            // A new buffered source is opened at every candidate
                                            // offset and closed on both the success and the
                                            // exception paths.
                                            val source = Streams.buffer(fileHandle.source(scanOffset))
                                            val found = try {
                                                if (source.readIntLe() == 101010256) {
                                                    // Masking with 0xffff reads each short as unsigned,
                                                    // so 65535 entries is not read as -1.
                                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                                    val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                                    // Only single-disk archives are accepted; any split
                                                    // or spanned layout is rejected.
                                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    // Skips four bytes that this reader does not need.
                                                    source.skip(4L)
                                                    // The offset is masked to an unsigned 32-bit value
                                                    // so that offsets above 2 GiB stay positive.
                                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                                    commentByteCount = source.readShortLe().toInt() and 0xffff
                                                    val end = DirectoryEnd(entryCount, centralDirectoryOffset, commentByteCount)
                                                    // The comment bytes are consumed and discarded.
                                                    source.readBytes(commentByteCount)
                                                    end
                                                } else {
                                                    null
                                                }
                                            } catch (e: Throwable) {
                                                source.close()
                                                throw e
                                            }
                                            source.close()
                                            if (found != null) {
                                                record = found
                                                break
                                            }
                                            // Steps back one byte and retries until the signature
                                            // matches or stopOffset is passed.
                                            scanOffset--
                                            if (scanOffset < stopOffset) {
                                                throw IOException("not a zip: end of central directory signature not found")
                                            }
                                        }

                                        // A zip64 locator, if present, points to the record that replaces the one above.
                                        val zip64LocatorOffset = scanOffset - 20
                                        // The locator is only looked for when there is room for it
                                        // before the record found above.
                                        if (zip64LocatorOffset > 0L) {
                                            Streams.buffer(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                                if (locator.readIntLe() == 117853008) {
                                                    val diskWithZip64End = locator.readIntLe()
                                                    val zip64EndOffset = locator.readLongLe()
                                                    // A disk count other than 1, or a zip64 end on
                                                    // another disk, means a spanned archive.
                                                    if (locator.readIntLe() != 1 || diskWithZip64End != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    Streams.buffer(fileHandle.source(zip64EndOffset)).use { zip64End ->
                                                        val signature = zip64End.readIntLe()
                                                        if (signature != 101075792) {
                                                            throw IOException(
                                                                "bad zip: expected " + ZipIndex.hex(101075792) +
                                                                    " but was " + ZipIndex.hex(signature),
                                                            )
                                                        }
                                                        // Skips the fields before the disk numbers that are
                                                        // not used here.
                                                        zip64End.skip(12L)
                                                        val diskNumber = zip64End.readIntLe()
                                                        val diskWithCentralDirectory = zip64End.readIntLe()
                                                        val entryCount = zip64End.readLongLe()
                                                        if (entryCount != zip64End.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                                            throw IOException("unsupported zip: spanned")
                                                        }
                                                        zip64End.skip(8L)
                                                        val centralDirectoryOffset = zip64End.readLongLe()
                                                        // The 64-bit entry count and offset replace the 16-
                                                        // and 32-bit values, while the comment length from
                                                        // the first record is kept.
                                                        record = DirectoryEnd(entryCount, centralDirectoryOffset, commentByteCount)
                                                    }
                                                }
                                            }
                                        }

                                        val centralDirectoryOffset = record.centralDirectoryOffset
                                        val entries = ArrayList<ZipEntry>()
                                        Streams.buffer(fileHandle.source(centralDirectoryOffset)).use { directory ->
                                            for (index in 0L until record.entryCount) {
                                                val entry = ZipIndex.readEntry(directory)
                                                // Every local header must sit before the central
                                                // directory; otherwise the archive is rejected.
                                                if (entry.offset >= centralDirectoryOffset) {
                                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                                }
                                                // Entries are filtered by ResourcePaths.keep before
                                                // the index is built, so skipped paths are absent
                                                // from the ZipFileSystem.
                                                if (ResourcePaths.keep(entry.path)) {
                                                    entries.add(entry)
                                                }
                                            }
                                        }
                                        ZipFileSystem(file, fileSystem.systemFileSystem, ZipIndex.buildIndex(entries))
                                    }
                                    // Each archive is paired with ResourceFileSystem.ROOT, whereas
                                    // directories are paired with their own path.
                                    Pair(zipFileSystem, ResourceFileSystem.ROOT)
                                } else {
                                    null
                                }
                            }
                            else -> null
                        }
                    }
                // Archive roots come before directory roots in the returned list.
                archives + directories
            }
            13 -> {
                val httpResult = payload as HttpResult
                // Returns null when the response has no body.
                httpResult.response.body?.m()
            }
            14 -> {
                val dispatcherFactory = payload as DispatcherFactory
                // Each invoke creates a new single-thread executor, wrapped in an
                // ExecutorDispatcher.
                val service = Executors.newSingleThreadExecutor(NamedThreadFactory())
                ExecutorDispatcher(service)
            }
            15 -> (payload as Array<*>).iterator()
            16 -> T_2.f(payload as e0_2)
            17 -> {
                val result = payload as PaymentResult?
                "notifyPaymentComplete() $result"
            }
            // A null mode maps to CLOSED_BY_USER.
            18 -> payload as PaylibUiMode? ?: PaylibUiMode.CLOSED_BY_USER
            19 -> {
                val result = payload as InvoiceResultInfo?
                "loadInvoiceDetails onSuccess resultInfo = $result"
            }
            20 -> {
                val exception = payload as IllegalStateException
                "closeFragment: ${exception.message}"
            }
            21 -> {
                val args = payload as Y_2
                "create: got ${BaseFlowArgs.describe(args)}"
            }
            22 -> {
                val action = payload as PaymentSuccessAction?
                "pushPaymentSuccessScreen $action"
            }
            23 -> {
                val event = payload as FragmentUtils
                "addCard (via null)"
            }
            24 -> {
                val buttonStyle = payload as ViewStateParcel?
                "pushInvoiceDetailsScreen actionButtonStyle($buttonStyle)"
            }
            25 -> {
                val action = payload as PaymentErrorAction?
                "pushPaymentErrorScreen $action"
            }
            26 -> {
                val details = payload as DeeplinkDetails?
                "parseFinishDeeplink deeplinkDetails: $details"
            }
            27 -> {
                val screen = payload as DetailsScreen
                (screen.viewModelLazy.value as DetailsViewModel).start(screen.params)
                Unit
            }
            28 -> {
                val data = payload as InvoiceState
                "set invoiceId (${data.invoiceId})"
            }
            else -> {
                // Any caseId outside 0 to 28, including a negative one, lands here and expects a
                // Long or null.
                val waitTime = payload as Long?
                "getPaymentStatusForExecutedInvoice(waitSec: $waitTime) starting..."
            }
        }
}
