/*
 * Lists asset kinds read from JSON; the only one is images.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PLYAssetType {
    @SerialName("image")
    IMAGE,
}
