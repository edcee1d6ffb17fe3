/*
 * Describes one image size variant: an optional URL with its width and height.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

@Serializable
data class ImageSize(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
