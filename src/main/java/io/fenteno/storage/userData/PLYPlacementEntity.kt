/*
 * Keeps per-placement display statistics as a serializable record and builds or advances it from
 * event facts. The first event for a placement creates the entity, and later events pass through
 * updatedPlacementEntityFromEvent, which returns a new copy and leaves the entity it was given
 * unchanged. The event name chooses what changes.
 */
package io.fenteno.storage.userData

import io.fenteno.internal.util.DateUtils
import kotlinx.serialization.Serializable

@Serializable
data class PLYPlacementEntity (
    val vendorId: String,
    val internalId: String,
    val displayCount: Int = 0,
    val dismissCount: Int = 0,
    val lastDisplayDate: String = DateUtils.getCurrentDate(),
    val lastConversionDate: String? = null,
    val audiences: List<String> = listOf(),
    val abTests: List<PLYABTestEntity> = listOf(),
    val screens: List<String> = listOf(),
    val campaigns: List<String> = listOf(),
) {

    companion object {
        /**
         * Missing placement ids become empty strings, and displayCount starts at 1 whatever the
         * event name.
         */
        internal fun newPlacementEntityFromEvent(facts: PLYEventFacts, currentDate: String): PLYPlacementEntity {
            return PLYPlacementEntity(
                vendorId = facts.placementId ?: "",
                internalId = facts.internalPlacementId ?: "",
                displayCount = 1,
                lastDisplayDate = currentDate,
                screens = facts.displayedPresentation?.let { listOf(it) } ?: listOf(),
                campaigns = facts.campaignId?.let { listOf(it) } ?: listOf(),
                audiences = facts.audienceId?.let { listOf(it) } ?: listOf(),
                abTests = listOf()
            )
        }

        internal fun updatedPlacementEntityFromEvent(placement: PLYPlacementEntity, facts: PLYEventFacts, currentDate: String): PLYPlacementEntity {
            return when (facts.eventName) {
                "PRESENTATION_VIEWED" -> {
                    // Each id list is deduplicated, and a new id goes to the front. For example,
                    // audiences [a] with audienceId b gives [b, a], while a null or already
                    // present id leaves the list as it is.
                    placement.copy(
                        displayCount = placement.displayCount + 1,
                        lastDisplayDate = currentDate,
                        audiences = facts.audienceId?.takeIf { !placement.audiences.contains(it) }?.let { listOf(it) + placement.audiences } ?: placement.audiences,
                        screens = facts.displayedPresentation?.takeIf { !placement.screens.contains(it) }?.let { listOf(it) + placement.screens } ?: placement.screens,
                        campaigns = facts.campaignId?.takeIf { !placement.campaigns.contains(it) }?.let { listOf(it) + placement.campaigns } ?: placement.campaigns,
                    )
                }
                "PRESENTATION_CLOSED" -> {
                    // Only dismissCount changes here, so lastDisplayDate keeps the date of the
                    // last view.
                    placement.copy(
                        dismissCount = placement.dismissCount + 1,
                    )
                }
                else -> placement
            }
        }
    }
}
