/*
 * Holds one choice of a Select; id and value may be absent.
 */
package io.fenteno.models

import kotlinx.serialization.Serializable

@Serializable
data class SelectOption(
    val id: String? = null,
    val value: String? = null,
)
