/*
 * Describes how a presentation is shown: a transition type, optional width, height and height
 * percentage, background colors, and whether it can be dismissed, all serializable and parcelable.
 */
package io.fenteno.views.presentation.models

import android.os.Parcelable
import io.fenteno.internal.presentation.models.Colors
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON with keys missing still decodes, and snake_case keys map
 * through SerialName.
 */
@Serializable
@Parcelize
data class PLYTransition(
    val type: PLYTransitionType = PLYTransitionType.FULLSCREEN,

    val width: PLYTransitionDimension? = null,

    val height: PLYTransitionDimension? = null,

    @SerialName("height_percentage")
    val heightPercentage: Float? = null,

    @SerialName("background_colors")
    val backgroundColors: Colors? = null,

    val dismissible: Boolean = true,
) : Parcelable
