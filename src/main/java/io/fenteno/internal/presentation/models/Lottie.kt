/*
 * Models a serialized Lottie component with light and dark animation URLs for the normal and
 * selected states, plus repeat and zoom-to-fill flags; its accessors pick the URL for the current
 * theme.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.managers.PLYPresentationManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tagged "lottie" for polymorphic Component decoding, and every field defaults to null, so absent
 * keys decode as null.
 */
@Serializable
@SerialName("lottie")
internal data class Lottie(
	@SerialName("animation_url") val animationUrl: String? = null,
	@SerialName("dark_animation_url") val animationUrlDark: String? = null,
	@SerialName("animation_selected_url") val animationSelectedUrl: String? = null,
	@SerialName("dark_animation_selected_url") val animationSelectedUrlDark: String? = null,
	@SerialName("repeat") val repeat: Boolean? = null,
	@SerialName("zoom_to_fill") val zoomToFill: Boolean? = null,
) : Component() {

	// Uses the dark variant only when one is set and dark mode is on
	fun animationSelectedUrl(): String? =
		animationSelectedUrlDark?.let { if (PLYPresentationManager.isDarkModeEnabled()) it else animationSelectedUrl } ?: animationSelectedUrl

	/**
	 * Falls back to animationUrl, which may be null, when no dark URL exists or dark mode is off.
	 */
	fun animationUrl(): String? =
		animationUrlDark?.let { if (PLYPresentationManager.isDarkModeEnabled()) it else animationUrl } ?: animationUrl
}
