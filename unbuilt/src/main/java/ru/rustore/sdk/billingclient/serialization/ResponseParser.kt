/*
 * Decodes a response string into the requested class, resolving its deserializer from the given
 * serializers module and decoding according to the response format.
 */
package ru.rustore.sdk.billingclient.serialization

import com.bumptech.glide.c_2
import format.JsonResponseFormat
import format.ResponseFormat
import serializers.SerializersModule

internal object ResponseParser {
    fun <T : Any> parse(
        type: Class<T>,
        serializersModule: SerializersModule,
        responseFormat: ResponseFormat,
        string: String
    ): T {
        // Resolves the deserializer for the requested type from the module.
        val deserializer = c_2.E(serializersModule, type.kotlin)
        // Used as an expression without else, this when compiles only while JsonResponseFormat
        // covers every ResponseFormat, so a new format needs its own branch here.
        return when (responseFormat) {
            is JsonResponseFormat -> responseFormat.json.decodeFromString(
                deserializer = deserializer,
                string = string
            )
        }
    }
}
