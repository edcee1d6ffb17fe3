/*
 * A Stack tagged "vstack" when serialized, adding no members of its own.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("vstack")
class VStack : Stack() {
}
