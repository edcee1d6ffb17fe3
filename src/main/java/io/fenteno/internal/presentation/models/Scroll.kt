/*
 * Serializable component tagged "scroll" that wraps one optional child, read from the JSON key
 * "component", and defaults to vertical direction.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.ext.Direction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("scroll")
data class Scroll(
    @SerialName("component") val child : Component? = null,
    val direction : Direction? = Direction.vertical,
): Component()
