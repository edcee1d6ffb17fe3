/*
 * Serializable asset, defaulting to an image type, with optional URLs; JSON key dark_url maps to
 * darkUrl.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PLYAsset(
    val type: PLYAssetType = PLYAssetType.IMAGE,
    val url: String? = null,
    @SerialName("dark_url")
    val darkUrl: String? = null
)
