/*
 * Converts BuyApplicationRequestJson to and from kotlinx.serialization's structured form, using a
 * descriptor that lists application_code at index 0 and developer_payload at index 1. serialize
 * writes both elements in index order inside one structure. deserialize accepts them in whatever
 * order the format reports, records each one in a bit mask and hands the mask to the data class's
 * secondary constructor, which throws if either is missing. childSerializers lists the element
 * serializers in the same index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package buyrequest

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.serializer

@OptIn(InternalSerializationApi::class)
internal object BuyApplicationRequestJsonSerializer : GeneratedSerializer<BuyApplicationRequestJson> {
    /**
     * The element indices are shared by serialize, deserialize, childSerializers and the mask bits
     * (index 0 is bit 1, index 1 is bit 2), so reordering the addElement calls means updating all
     * of them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.sdkit.paylib.paylibpayment.impl.domain.network.request.applications.BuyApplicationRequestJson",
            this,
            2,
        ).apply {
            addElement("application_code", false)
            // Passing false marks the element as not optional, so developer_payload must appear in
            // the input even though its value may be null.
            addElement("developer_payload", false)
        }

    override fun serialize(encoder: Encoder, value: BuyApplicationRequestJson) {
        with(encoder) {
            beginStructure(descriptor).apply {
                encodeStringElement(descriptor, 0, value.appsCode)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.developerPayload)
                endStructure(descriptor)
            }
        }
    }

    override fun deserialize(decoder: Decoder): BuyApplicationRequestJson {
        with(decoder) {
            // bit mask of the elements that were read
            var seenFields = 0
            var developerPayload: String? = null
            var appsCode: String? = null
            val beginStructure = beginStructure(descriptor)
            var isDecoding = true
            while (isDecoding) {
                when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the only exit from the loop. An element that appears twice
                    // overwrites the earlier value, and its mask bit is simply set again.
                    CompositeDecoder.DECODE_DONE -> isDecoding = false
                    0 -> {
                        appsCode = beginStructure.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        // The previously decoded payload is passed as the old value for this
                        // element.
                        developerPayload = beginStructure.decodeNullableSerializableElement(descriptor, 1, String.serializer(), developerPayload)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            beginStructure.endStructure(descriptor)
            // The missing-field check runs in that constructor, not here. For example, input with
            // only developer_payload leaves seenFields at 2, and the constructor throws.
            return BuyApplicationRequestJson(seenFields, appsCode, developerPayload)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer().nullable)
    }

}
