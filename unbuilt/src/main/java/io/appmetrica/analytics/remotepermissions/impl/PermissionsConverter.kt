/*
 * Converts between a permissions model that holds strings and a proto that holds UTF-8 byte
 * arrays, with the two a overloads doing the work. The fromModel and toModel methods cast their
 * Any argument to the type each overload expects.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class PermissionsConverter : ProtobufConverter {

    fun a(
        permissionsModel: a_2
    ): f_2 = f_2().also {
        it.a = permissionsModel.a
            .map { s -> s.toByteArray(Charsets.UTF_8) }
            .toTypedArray()
    }

    override fun fromModel(value: Any): Any {
        return a(value as a_2)
    }

    override fun toModel(value: Any): Any {
        return a(value as f_2)
    }

    fun a(
        permissionsProto: f_2
    ): a_2 = a_2(permissionsProto.a
        ?.map { bytes -> String(bytes, Charsets.UTF_8) }
        ?.toSet()
        ?: emptySet()
    )
}
