/*
 * Serializable record carrying one unacknowledged event's identifier.
 */
package io.fenteno.network

import kotlinx.serialization.Serializable

@Serializable
internal data class UnacknowledgedEvent(
    val eventId: String
)
