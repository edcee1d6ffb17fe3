/*
 * Header button side; each constant serializes under its lowercase SerialName.
 */
package io.fenteno.ext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PLYHeaderButtonAlignment {
    @SerialName("leading")
    LEADING,

    @SerialName("trailing")
    TRAILING,
}
