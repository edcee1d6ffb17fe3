/*
 * Models a serialized payload of unacknowledged events plus their count; missing keys fall back to
 * zero or an empty list.
 */
package io.fenteno.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EventResponse(
    @SerialName("unacknowledged_events_count")
    val unacknowledgedEventsCount: Int = 0,
    @SerialName("unacknowledged_events")
    val unacknowledgedEvents: List<UnacknowledgedEvent> = emptyList()
)
