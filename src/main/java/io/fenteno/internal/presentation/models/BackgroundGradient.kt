/*
 * Holds a serializable background gradient whose colors and angle may each be missing, decoding as
 * null.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundGradient(
    val colors: List<String>? = null,
    val angle: Float? = null
)
