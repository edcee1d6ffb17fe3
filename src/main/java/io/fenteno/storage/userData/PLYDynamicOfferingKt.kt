/*
 * Encodes a list of offerings as one compact JSON array string, ordered by reference first.
 */
@file:JvmName("PLYDynamicOfferingKt")

package io.fenteno.storage.userData

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal fun List<PLYDynamicOffering>.toMinifiedJson(): String {
    // The sort is stable, so entries sharing a reference keep their input order.
    val sortedList = sortedWith(compareBy { it.reference })
    return Json.encodeToString(ListSerializer(PLYDynamicOffering.serializer()), sortedList)
}
