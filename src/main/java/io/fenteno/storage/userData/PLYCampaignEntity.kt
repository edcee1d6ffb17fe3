/*
 * Tracks how often and in which placements a campaign has been displayed, built from event facts.
 * The first event creates a record with a count of one and both dates set to the current date.
 * Later events go through updatedCampaignEntityFromEvent, which raises the count, moves the last
 * date and session number, and merges in the event's placement.
 */
package io.fenteno.storage.userData

import kotlinx.serialization.Serializable

/**
 * Persisted user data for a campaign referenced by an event.
 */
@Serializable
data class PLYCampaignEntity(
    val vendorId: String,
    val internalCampaignId: String,
    val displayCount: Int = 0,
    val firstDisplayDate: String? = null,
    val lastDisplayDate: String? = null,
    val lastSessionNumber: Int = 0,
    val placements: List<String> = emptyList(),
) {
    companion object {
        internal fun newCampaignEntityFromEvent(
            facts: PLYEventFacts,
            currentDate: String,
            appSessions: Int,
        ) = PLYCampaignEntity(
            vendorId = facts.campaignId.orEmpty(),
            internalCampaignId = facts.internalCampaignId.orEmpty(),
            displayCount = 1,
            firstDisplayDate = currentDate,
            lastDisplayDate = currentDate,
            lastSessionNumber = appSessions,
            placements = facts.placementId?.let { listOf(it) } ?: emptyList(),
        )

        internal fun updatedCampaignEntityFromEvent(
            campaign: PLYCampaignEntity,
            facts: PLYEventFacts,
            currentDate: String,
            appSessions: Int,
        ): PLYCampaignEntity {
            // A new placement goes to the front, so the list runs newest first; for example,
            // stored [a] with event placement b gives [b, a], while event placement a or none
            // keeps [a].
            val placementsToInsert: List<String> = facts.placementId?.let { placementEventString ->
                val maySkipInsertion = campaign.placements.contains(placementEventString)

                if (!maySkipInsertion)
                    listOf(placementEventString) + campaign.placements
                else
                    null
            } ?: campaign.placements

            // The ids and firstDisplayDate are kept from the stored record.
            return campaign.copy(
                displayCount = campaign.displayCount + 1,
                lastDisplayDate = currentDate,
                lastSessionNumber = appSessions,
                placements = placementsToInsert
            )
        }
    }
}
