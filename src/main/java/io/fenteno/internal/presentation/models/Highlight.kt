/*
 * Styled element under serial name "highlight"; its range and "on_tap" action are optional and
 * default to null.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("highlight")
data class Highlight(
    @SerialName("range") val range: HighlightRange? = null,
    @SerialName("on_tap") val action: Action? = null,
) : Styled()
