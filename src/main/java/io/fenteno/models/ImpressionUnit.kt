/*
 * Impression units; DISPLAYS carries a value string identical to its serialized name.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ImpressionUnit(val value: String) {
        @SerialName("displays") DISPLAYS("displays"),
}
