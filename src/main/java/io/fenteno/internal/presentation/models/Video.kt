package io.fenteno.internal.presentation.models

import io.fenteno.ext.ComponentState
import io.fenteno.managers.PLYPresentationManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "video" is the type name that selects this Component subtype when decoding; missing keys fall
 * back to unmuted, "fill" and repeating playback.
 */
@Serializable
@SerialName("video")
data class Video(
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("dark_video_url") val videoUrlDark: String? = null,
    @SerialName("video_selected_url") val videoSelectedUrl: String? = null,
    @SerialName("dark_video_selected_url") val videoSelectedUrlDark: String? = null,
    @SerialName("is_muted") val isMuted: Boolean = false,
    @SerialName("content_mode") val contentMode: String = "fill",
    val repeat: Boolean = true,
) : Component() {
    // Uses the dark variant only when one is set and dark mode is enabled.
    fun selectedVideoUrl(): String? {
        // Dark mode is read on every call. In light mode this returns null when only the dark URL
        // is set.
        return if (videoSelectedUrlDark != null) {
            (if (PLYPresentationManager.isDarkModeEnabled()) videoSelectedUrlDark else videoSelectedUrl)
                ?: videoSelectedUrl
        } else videoSelectedUrl
    }

    // Uses the dark variant only when one is set and dark mode is enabled.
    fun videoUrl(): String? {
        // A dark URL never stands in for a missing light one.
        return if (videoUrlDark != null) {
            (if (PLYPresentationManager.isDarkModeEnabled()) videoUrlDark else videoUrl)
                ?: videoUrl
        } else videoUrl
    }

}
