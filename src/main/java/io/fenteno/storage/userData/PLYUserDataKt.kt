/*
 * Derives read-only summaries from a PLYUserData's campaigns, screens and placements maps. The
 * "last" helpers pick the entry with the greatest date string, so recency follows string order,
 * and each *At property reads its date from the matching entity getter.
 */
package io.fenteno.storage.userData

fun PLYUserData.getCampaignsDisplayCounts() = campaigns.mapValues { (_, campaign) -> campaign.displayCount }
/**
 * Null first-display dates are dropped, so this map can hold fewer keys than the other campaign
 * maps.
 */
fun PLYUserData.getCampaignsFirstDisplayDates() = campaigns.mapValues { (_, campaign) -> campaign.firstDisplayDate }.filterValues { it != null } as Map<String, String>
fun PLYUserData.getCampaignsLastDisplayDates() = campaigns.mapValues { (_, campaign) -> campaign.lastDisplayDate }
fun PLYUserData.getCampaignsLastDisplayedSessionNumbers() = campaigns.mapValues { (_, campaign) -> campaign.lastSessionNumber }

val PLYUserData.numberOfPresentationsDisplayed: Int
    get() = screens.values.sumOf { it.displayCount }

val PLYUserData.numberOfPresentationsDismissed: Int
    get() = screens.values.sumOf { it.dismissCount }

val PLYUserData.lastPresentationDisplayed: PLYScreenEntity?
    get() = screens.values.maxByOrNull { it.lastDisplayDate }

val PLYUserData.lastPresentationDisplayedAt: String?
    get() = lastPresentationDisplayed?.lastDisplayDate

val PLYUserData.lastPresentationConverted: PLYScreenEntity?
    get() = screens.values.filter { it.convertedDates.isNotEmpty() }.maxByOrNull { it.convertedDates.lastOrNull() ?: "" }

val PLYUserData.lastPresentationConvertedAt: String?
    get() = lastPresentationConverted?.convertedDates?.lastOrNull()

val PLYUserData.lastPresentationDismissed: PLYScreenEntity?
    get() = screens.values.filter { it.lastDismissDate != null }.maxByOrNull { it.lastDismissDate ?: "" }

val PLYUserData.lastPresentationDismissedAt: String?
    get() = lastPresentationDismissed?.lastDismissDate

val PLYUserData.lastPlacementDisplayed: String?
    get() = placements.values.maxByOrNull { it.lastDisplayDate }?.internalId

val PLYUserData.lastPlacementConverted: String?
    get() = placements.values.filter { it.lastConversionDate != null }.maxByOrNull { it.lastConversionDate!! }?.internalId
