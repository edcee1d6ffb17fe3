/*
 * Pair of integer bounds; both keys are required, since neither has a default.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HighlightRange(
    @SerialName("start") val start: Int,
    @SerialName("end") val end: Int
)
