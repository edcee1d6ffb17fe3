package io.fenteno.internal.presentation.models

import android.os.Parcelable
import io.fenteno.managers.PLYPresentationManager
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A color for light mode and one for dark mode. */
@Serializable
@Parcelize
data class Colors(
    val light: String? = null,
    val dark: String? = null,
) : Parcelable {
    /** Dark mode falls back to the light color when no dark one is set. */
    fun color(): String? = if (PLYPresentationManager.isDarkModeEnabled()) dark ?: light else light
}
