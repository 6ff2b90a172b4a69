/*
 * Rebuilds many unrelated parcelable types from a Parcel, choosing the type by the integer kind
 * fixed at construction. createFromParcel reads each type's fields in the exact sequence its
 * writer used. newArray allocates an array of the same type for each kind. A kind above 28 falls
 * through to the last branch in both methods, which treats the parcel as holding an SACampaignType
 * ordinal.
 */
package app.parcel

import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.common.DrmInitData
import androidx.media3.common.Metadata
import androidx.media3.container.CreationTime
import androidx.media3.container.MdtaMetadataEntry
import androidx.media3.container.Mp4LocationData
import androidx.versionedparcelable.ParcelImpl

import receiver.ResultReceiverCallback
import receiver.ResultReceiverProxy

import com.google.android.gms.common.internal.BinderWrapper
import com.sdkit.paylib.paylibnative.ui.common.d_2
import com.sdkit.paylib.paylibnative.ui.routing.e_2
import com.sdkit.paylib.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import com.yandex.metrica.CounterConfiguration
import com.yandex.metrica.impl.ob.f0_2

import util.EnumUtils

import tv.superawesome.lib.samodelspace.referral.SAReferral
import tv.superawesome.lib.samodelspace.saad.SAAd
import tv.superawesome.lib.samodelspace.saad.SACampaignType
import tv.superawesome.lib.samodelspace.saad.SACreative
import tv.superawesome.sdk.publisher.managed.ManagedAdConfig

/**
 * Parcelable.Creator shared by several parcelable types; [kind] selects the type.
 */
class ParcelCreator(
  @JvmField val kind: Int
) : Parcelable.Creator<Any> {

  /**
   * Each branch reads values straight off the parcel's cursor, so reordering, adding or dropping a
   * read shifts every later value. A mismatch does not fail on its own, it yields wrong values.
   * The last branch indexes values() with an int read from the parcel, so an index outside the
   * constants throws ArrayIndexOutOfBoundsException.
   */
  @Suppress("DEPRECATION")
  override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
    0 -> {
      // Booleans in this branch are stored as ints, where any nonzero value means true.
      val requestInProgress = parcel.readInt() != 0
      val smsConfirmationSupported = parcel.readInt() != 0
      val url = parcel.readString()
      val digitalGoodsAvailable = parcel.readInt() != 0
      // The read order (flag, flag, url, flag) differs from the constructor's argument order, so
      // url is passed second even though it was read third.
      com.sdkit.paylib.paylibnative.ui.screens.webpayment.viewobjects.a_2(
        requestInProgress,
        url,
        smsConfirmationSupported,
        digitalGoodsAvailable,
      )
    }

    1 -> ManagedAdConfig(parcel)

    // valueOf needs an exact constant name; any other string makes it throw
    // IllegalArgumentException.
    2 -> d_2.valueOf(parcel.readString())

    3 -> ParcelImpl(parcel)

    // Two longs are read, then an int, and they are passed in that same order.
    4 -> com.sdkit.paylib.paylibnative.ui.core.longpolling.a_2(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readInt(),
    )

    5 -> MediaBrowserCompat.MediaItem(parcel)

    6 -> {
      // The `return null` exits createFromParcel itself, not just this branch, when the framework
      // creator gives no object.
      val descriptionObj = MediaDescription.CREATOR.createFromParcel(parcel) ?: return null
      val mediaId = descriptionObj.mediaId
      val title = descriptionObj.title
      val subtitle = descriptionObj.subtitle
      val description = descriptionObj.description
      val icon = descriptionObj.iconBitmap
      val iconUri = descriptionObj.iconUri
      var extras = descriptionObj.extras
      var mediaUri: Uri? = null
      if (extras != null) {
        // The bundle's class loader is set before its first read, so the parcelable stored in the
        // extras can be unparcelled.
        extras.classLoader = android.support.v4.media.session.a_2::class.java.classLoader
        mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI")
      }
      // The media URI may be carried in the extras; strip the helper keys again
      if (mediaUri != null) {
        // If the bundle holds only the URI key and the null-bundle flag (size 2), it existed only
        // to carry the URI, so extras becomes null. Otherwise both helper keys are removed and the
        // real extras are kept.
        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
          extras = null
        } else {
          extras.remove("android.support.v4.media.description.MEDIA_URI")
          extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
        }
      }

      // A URI found in the extras takes priority, and the framework description's own mediaUri is
      // used only when the extras gave none.
      val newDescription = MediaDescriptionCompat(
        mediaId,
        title,
        subtitle,
        description,
        icon,
        iconUri,
        extras,
        mediaUri ?: descriptionObj.mediaUri
      )
      newDescription.i = descriptionObj
      newDescription
    }

    7 -> MediaMetadataCompat(parcel)

    // An int is read before a float, matching the constructor's parameter order.
    8 -> RatingCompat(
      parcel.readInt(),
      parcel.readFloat(),
    )

    9 -> MediaSessionCompat.QueueItem(parcel)

    10 -> MediaSessionCompat.ResultReceiverWrapper().apply {
      a = ResultReceiver.CREATOR.createFromParcel(parcel)
    }

    // A null class loader means the nested parcelable is resolved with the default loader.
    11 -> MediaSessionCompat.Token(parcel.readParcelable<Parcelable>(null))

    12 -> ParcelableVolumeInfo().apply {
      // Five ints are read into a, c, d, e and then b, which is not alphabetical; the writer must
      // emit them in this same order.
      a = parcel.readInt()
      c = parcel.readInt()
      d = parcel.readInt()
      e = parcel.readInt()
      b = parcel.readInt()
    }

    13 -> PlaybackStateCompat(parcel)

    14 -> ActivityResult(parcel)

    // The IntentSender is required, and `!!` throws NullPointerException if it is absent. The
    // Intent may be null, and it is followed by two ints.
    15 -> IntentSenderRequest(
      parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
      parcel.readParcelable<Intent>(Intent::class.java.classLoader),
      parcel.readInt(),
      parcel.readInt(),
    )

    16 -> android.support.v4.os.ResultReceiver().apply {
      // Use the local callback when the binder lives in this process, else wrap it in a proxy
      val binder = parcel.readStrongBinder()
      // A null binder leaves the callback null.
      var callback: ResultReceiverCallback? = null
      if (binder != null) {
        // queryLocalInterface returns the in-process object only when the binder belongs to this
        // process. A binder from another process gets a proxy that holds it instead.
        val local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver")
        if (local is ResultReceiverCallback) {
          callback = local
        } else {
          val proxy = ResultReceiverProxy()
          callback = proxy
          proxy.binder = binder
        }
      }
      a = callback
    }

    17 -> BinderWrapper(parcel)

    // The bundle is read with f0_2's class loader so the ContentValues under the data key can be
    // unparcelled.
    18 -> CounterConfiguration(
      parcel.readBundle(f0_2::class.java.classLoader)
        .getParcelable<ContentValues>("com.yandex.metrica.CounterConfiguration.data")
    )

    19 -> DrmInitData(parcel)

    20 -> Metadata(parcel)

    21 -> CreationTime(parcel)

    22 -> MdtaMetadataEntry(parcel)

    23 -> Mp4LocationData(parcel)

    24 -> parcel.run {
      // A code string is parsed through EnumUtils.parseCode before the nested parcelable is read
      // with a_2's loader.
      com.sdkit.paylib.paylibnative.ui.routing.a_2(
        EnumUtils.parseCode(readString()),
        readParcelable<com.sdkit.paylib.paylibnative.ui.common.view.b_2>(
          com.sdkit.paylib.paylibnative.ui.routing.a_2::class.java.classLoader
        ),
      )
    }

    25 -> e_2.valueOf(parcel.readString())

    // The layout is one int-encoded boolean, three ints, a long, an int, a string and a final int.
    26 -> SmsConfirmConstraints(
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readLong(),
      parcel.readInt(),
      parcel.readString(),
      parcel.readInt()
    )

    // All five fields are first set to -1 and then overwritten, in order a to e, by ints read from
    // the parcel.
    27 -> SAReferral(0).apply {
      a = -1
      b = -1
      c = -1
      d = -1
      e = -1
      parcel.run {
        a = readInt()
        b = readInt()
        c = readInt()
        d = readInt()
        e = readInt()
      }
    }

    // Every field gets a default first. Fields the parcel block below never reads (p and u) keep
    // these defaults: false and an empty HashMap.
    28 -> SAAd(0).apply {
      a = 0
      b = 0
      c = 0
      d = 0
      e = 0
      f = 0
      g = 0
      h = 0
      i = SACampaignType.CPM
      j = false
      k = false
      l = false
      m = false
      n = false
      o = false
      p = false
      q = null
      r = null
      s = SACreative()
      u = HashMap()
      v = null
      parcel.run {
        // Eight ints come first. Next come the campaign type and six booleans stored as single
        // bytes, unlike the int-encoded booleans in earlier branches. Then two strings, the
        // creative, a long for t and a final string follow.
        a = readInt()
        b = readInt()
        c = readInt()
        d = readInt()
        e = readInt()
        f = readInt()
        g = readInt()
        h = readInt()
        i = readParcelable(SACampaignType::class.java.classLoader)
        j = readByte().toInt() != 0
        k = readByte().toInt() != 0
        l = readByte().toInt() != 0
        m = readByte().toInt() != 0
        n = readByte().toInt() != 0
        o = readByte().toInt() != 0
        q = readString()
        r = readString()
        s = readParcelable(SACreative::class.java.classLoader)
        t = readLong()
        v = readString()
      }
    }

    else -> SACampaignType.values()[parcel.readInt()]
  }

  /**
   * The mapping must stay in step with createFromParcel for every kind, including the
   * fall-through. Each array comes back with all size elements null.
   */
  override fun newArray(size: Int): Array<out Any?> = when (kind) {
    0 -> arrayOfNulls<com.sdkit.paylib.paylibnative.ui.screens.webpayment.viewobjects.a_2>(size)
    1 -> arrayOfNulls<ManagedAdConfig>(size)
    2 -> arrayOfNulls<d_2>(size)
    3 -> arrayOfNulls<ParcelImpl>(size)
    4 -> arrayOfNulls<com.sdkit.paylib.paylibnative.ui.core.longpolling.a_2>(size)
    5 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
    6 -> arrayOfNulls<MediaDescriptionCompat>(size)
    7 -> arrayOfNulls<MediaMetadataCompat>(size)
    8 -> arrayOfNulls<RatingCompat>(size)
    9 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size)
    10 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size)
    11 -> arrayOfNulls<MediaSessionCompat.Token>(size)
    12 -> arrayOfNulls<ParcelableVolumeInfo>(size)
    13 -> arrayOfNulls<PlaybackStateCompat>(size)
    14 -> arrayOfNulls<ActivityResult>(size)
    15 -> arrayOfNulls<IntentSenderRequest>(size)
    16 -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size)
    17 -> arrayOfNulls<BinderWrapper>(size)
    18 -> arrayOfNulls<CounterConfiguration>(size)
    19 -> arrayOfNulls<DrmInitData>(size)
    20 -> arrayOfNulls<Metadata>(size)
    21 -> arrayOfNulls<CreationTime>(size)
    22 -> arrayOfNulls<MdtaMetadataEntry>(size)
    23 -> arrayOfNulls<Mp4LocationData>(size)
    24 -> arrayOfNulls<com.sdkit.paylib.paylibnative.ui.routing.a_2>(size)
    25 -> arrayOfNulls<e_2>(size)
    26 -> arrayOfNulls<SmsConfirmConstraints>(size)
    27 -> arrayOfNulls<SAReferral>(size)
    28 -> arrayOfNulls<SAAd>(size)
    else -> arrayOfNulls<SACampaignType>(size)
  }
}
