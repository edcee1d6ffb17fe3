/*
 * Each unit serializes as the same lowercase string it stores in value.
 */
package io.fenteno.views.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Units accepted for a transition dimension.
 */
@Serializable
enum class PLYDimensionType(val value: String) {
    @SerialName("pixel")
    PIXEL("pixel"),

    @SerialName("percentage")
    PERCENTAGE("percentage"),
}
