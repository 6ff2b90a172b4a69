/*
 * Produces a value on demand for a body chosen by mode: opening a click URL, building an enum's
 * descriptor, building a singleton's descriptor, or computing a map from JSON element names to
 * element indices. The captured receiver and value are cast per branch, so each mode needs its
 * matching pair.
 */
package app.ui2

import builders.DescriptorBuilderLambda
import descriptors.DescriptorKinds
import descriptors.SerialTypeDescriptor
import descriptors.SimpleKinds
import json.AlternativeNames
import json.JsonFormat
import jsonnames.NameMapping
import serializers.EnumTypeDescriptor
import serializers.EnumTypeSerializer
import serializers.GeneratedDescriptor
import serializers.SingletonSerializer

/**
 * Shared no-argument factory; [mode] selects which body runs on the captured values.
 */
class DescriptorFactory(
    val mode: Int,
    val receiver: Any?,
    val value: Any?
) : () -> Any? {

    /**
     * Fixes mode 2 for a singleton serializer and passes this string to the builder call.
     */
    constructor(serializer: SingletonSerializer) : this(2, serializer, "kotlin.Unit")

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (mode) {

            // The result is null because only the URL-opening side effect matters.
            0 -> {
                (receiver as AdClickHandler).openClickUrl(value as String)
                null
            }

            1 -> {
                val serializer = receiver as EnumTypeSerializer
                val values = serializer.values as Array<out Enum<*>>
                // The descriptor is sized to the constant count and filled in array order, so
                // element index i names values[i]; for three constants the indices are 0 to 2.
                val descriptor: GeneratedDescriptor = EnumTypeDescriptor(value as String, values.size)
                for (entry in values) {
                    descriptor.addElement(entry.name, false)
                }
                descriptor
            }

            2 -> {
                val kind = DescriptorKinds.singletonKind
                val elements = emptyArray<SerialTypeDescriptor>()
                val builder = DescriptorBuilderLambda(receiver as SingletonSerializer, 3)
                com.bumptech.glide.c_2.f(value as String, kind, elements, builder)
            }

            else -> {
                // maps every element name (and its alternative names) to the element's index
                val map = LinkedHashMap<String, Int>()
                val format = value as JsonFormat
                val ignoreCase = format.config.ignoreCase
                val descriptor = receiver as SerialTypeDescriptor
                // Keys are lowercased only when the format ignores case and the descriptor's kind
                // is lowercaseKind; otherwise they keep their declared case.
                val lowercase = ignoreCase && descriptor.kind == SimpleKinds.lowercaseKind
                NameMapping.checkDescriptor(descriptor, format)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    val alternatives = descriptor.elementAnnotations(index)
                        .filterIsInstance<AlternativeNames>()
                    // singleOrNull gives null when there is no AlternativeNames annotation or more
                    // than one, and in both cases no alternative names are added.
                    val alternative = alternatives.singleOrNull()
                    val alternativeNames = alternative?.names
                    if (alternativeNames != null) {
                        for (alternativeName in alternativeNames) {
                            val key = if (lowercase) alternativeName.lowercase() else alternativeName
                            // Each alternative name maps to the same index as the element it
                            // belongs to.
                            NameMapping.putName(map, descriptor, key, index)
                        }
                    }
                    // The element's own name is added only in lowercase mode; otherwise name is
                    // null and only alternative names reach the map.
                    val name = if (lowercase) descriptor.elementName(index).lowercase() else null
                    if (name != null) {
                        NameMapping.putName(map, descriptor, name, index)
                    }
                }
                // An empty result returns emptyMap, and a non-empty one keeps the LinkedHashMap's
                // insertion order.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
}
