package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

/**
 * Persisted user data for a presentation (screen): how often it was displayed and dismissed, when,
 * and when it converted.
 */
@Serializable
data class PLYScreenEntity(
    val vendorId: String,
    val internalId: String,
    val displayCount: Int = 0,
    val dismissCount: Int = 0,
    val lastDisplayDate: String,
    val lastDismissDate: String? = null,
    val lastSessionNumber: Int = 0,
    val convertedDates: List<String> = emptyList(),
) {
    companion object {
        /** A first display starts the count at 1. Missing ids become empty strings. */
        internal fun newScreenEntityFromEvent(facts: PLYEventFacts, currentDate: String, appSessions: Int) =
            PLYScreenEntity(
                vendorId = facts.displayedPresentation.orEmpty(),
                internalId = facts.internalPresentationId.orEmpty(),
                displayCount = 1,
                lastDisplayDate = currentDate,
                lastSessionNumber = appSessions,
            )

        /**
         * A view counts one more display, a close one more dismissal; any other event returns the
         * screen unchanged.
         */
        internal fun updatedScreenEntityFromEvent(
            screen: PLYScreenEntity,
            facts: PLYEventFacts,
            currentDate: String,
            appSessions: Int,
        ): PLYScreenEntity = when (facts.eventName) {
            "PRESENTATION_VIEWED" -> screen.copy(
                displayCount = screen.displayCount + 1,
                lastDisplayDate = currentDate,
                lastSessionNumber = appSessions,
            )
            "PRESENTATION_CLOSED" -> screen.copy(
                dismissCount = screen.dismissCount + 1,
                lastDismissDate = currentDate,
            )
            else -> screen
        }
    }
}
