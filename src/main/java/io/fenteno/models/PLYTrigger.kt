/*
 * Serializable trigger with an optional event name, its actions and campaign ids read from the
 * JSON key "campaigns", all defaulting empty.
 */
package io.fenteno.models

import io.fenteno.internal.presentation.models.Action
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PLYTrigger(
        val event: String? = null,
        val actions: List<Action> = emptyList(),
        @SerialName("campaigns")
        val campaignsId: List<String> = emptyList()
)
