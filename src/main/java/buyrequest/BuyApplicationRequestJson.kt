/*
 * Request body with a required application code and a developer payload that may be null.
 * Serialization goes through BuyApplicationRequestJsonSerializer, whose decoder passes its field
 * mask to the secondary constructor below.
 */
@file:OptIn(InternalSerializationApi::class)

package buyrequest

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = BuyApplicationRequestJsonSerializer::class)
internal data class BuyApplicationRequestJson(
    @SerialName("application_code")
    val appsCode: String,
    @SerialName("developer_payload")
    val developerPayload: String?,
) {
    // Used by the serializer: seenFields is the mask of decoded elements, both of which are required.
    constructor(seenFields: Int, appsCode: String?, developerPayload: String?) : this(
        kotlin.run {
            // For example, if only application_code was read, seenFields is 1 and 1 and 3 is 1, so
            // this throws.
            if (3 != (seenFields and 3)) {
                throwMissingFieldException(seenFields, 3, BuyApplicationRequestJsonSerializer.descriptor)
            }
            appsCode!!
        },
        developerPayload,
    )
}
