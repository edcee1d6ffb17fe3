/*
 * Serializable font settings; size, weight and name all default to null when absent.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

@Serializable
data class Font(
    val size: Float? = null,
    val weight: String? = null,
    val name: String? = null
)
