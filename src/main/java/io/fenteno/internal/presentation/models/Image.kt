/*
 * Describes an image component decoded with kotlinx.serialization, holding light and dark URLs for
 * the normal and selected states. Each accessor returns the dark URL only when one is set and dark
 * mode is enabled; otherwise it returns the light URL.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.managers.PLYPresentationManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded under the type name "image". Every field defaults to null, so any key may be missing
 * from the input.
 */
@Serializable
@SerialName("image")
data class Image(
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("dark_image_url") val imageUrlDark: String? = null,
    @SerialName("image_selected_url") val imageSelectedUrl: String? = null,
    @SerialName("dark_image_selected_url") val imageUrlSelectedDark: String? = null,
    @SerialName("content_mode") val contentMode: String? = null,
    @SerialName("sizes") val sizes: List<ImageSize>? = null,
) : Component() {
    fun imageUrl(): String? {
        return if (imageUrlDark != null && PLYPresentationManager.isDarkModeEnabled()) {
            imageUrlDark ?: imageUrl
        } else {
            imageUrl
        }
    }

    fun imageUrlSelected(): String? {
        return if (imageUrlSelectedDark != null && PLYPresentationManager.isDarkModeEnabled()) {
            imageUrlSelectedDark ?: imageSelectedUrl
        } else {
            imageSelectedUrl
        }
    }
}
