package io.fenteno.managers

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import io.fenteno.common.PLYCoroutineScope
import io.fenteno.common.start
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.util.toDate
import io.fenteno.models.ExposureUnit
import io.fenteno.models.FrequencyUnit
import io.fenteno.models.ImpressionUnit
import io.fenteno.models.PLYCampaign
import io.fenteno.models.PLYTrigger
import io.fenteno.storage.userData.PLYUserDataStorage
import java.util.Date
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The deferred queue is shared across callers, so every read and write of it locks on the list
 * itself.
 */
internal object PLYCampaignManager : PLYCoroutineScope, DefaultLifecycleObserver {

    override val job: CompletableJob = SupervisorJob()

    private const val MAX_DEFERRED_EVENTS = 50

    /**
     * Campaign trigger events deferred while a redemption is in progress.
     * Processed (in order) via [drainDeferredEvents].
     */
    private val deferredEventsList = mutableListOf<DeferredCampaignEvent>()

    /** Test / Internal accessor to the deferred campaign event queue. */
    @VisibleForTesting
    internal val deferredEvents: List<DeferredCampaignEvent>
        get() = deferredEventsList

    class DeferredCampaignEvent(
        val event: PLYEvent,
        val triggers: List<PLYTrigger>,
        val campaigns: List<PLYCampaign>
    )

    private fun deferEvent(
        event: PLYEvent,
        triggers: List<PLYTrigger>,
        campaigns: List<PLYCampaign>
    ) {
        synchronized(deferredEventsList) {
            // The queue is bounded at 50 entries. When it is full the oldest entry is dropped, so
            // the most recent triggers survive a long redemption.
            if (deferredEventsList.size >= MAX_DEFERRED_EVENTS) {
                PLYLogger.internalLog(
                    "[Redemption] Campaign defer queue full ($MAX_DEFERRED_EVENTS); dropping oldest deferred event.",
                    level = LogLevel.WARN
                )
                if (deferredEventsList.isNotEmpty()) {
                    deferredEventsList.removeAt(0)
                }
            }
            deferredEventsList.add(
                DeferredCampaignEvent(
                    event = event,
                    triggers = triggers,
                    campaigns = campaigns
                )
            )
            PLYLogger.internalLog(
                "[Redemption] campaign trigger event '${event.name}' deferred during redemption " +
                    "(queue=${deferredEventsList.size})."
            )
        }
    }

    internal fun clearDeferredEvents() {
        synchronized(deferredEventsList) {
            deferredEventsList.clear()
        }
    }

    /**
     * Replays the queued campaign trigger events in order.
     * Each event goes back through [processEvent], which defers it again if a redemption is in progress.
     */
    suspend fun drainDeferredEvents() {
        // The list is copied and cleared under the lock, and replay runs outside it. processEvent
        // suspends and may call deferEvent, which takes the same lock; anything deferred again
        // lands in the now-empty queue.
        val toProcess = synchronized(deferredEventsList) {
            if (deferredEventsList.isEmpty()) return
            val copy = deferredEventsList.toList()
            deferredEventsList.clear()
            copy
        }
        PLYLogger.internalLog(
            "[Redemption] replaying ${toProcess.size} deferred campaign trigger event(s) after settle."
        )
        // Events are replayed one at a time in their original order.
        toProcess.forEach { processEvent(it.event, it.triggers, it.campaigns) }
    }

    /**
     * Both bounds are inclusive. A date that fails to parse counts as absent, and a campaign with
     * neither date is never active.
     */
    internal fun isCampaignStatusActive(campaign: PLYCampaign, currentDate: Date): Boolean {
        // Parse start and end dates from the campaign
        val startDate = campaign.startDate?.let { it.toDate() }
        val endDate = campaign.endDate?.let { it.toDate() }

        // Compare currentDate with startDate and endDate based on their presence
        return when {
            // Both startDate and endDate are present
            startDate != null && endDate != null -> {
                currentDate in startDate..endDate
            }
            // Only endDate is present
            startDate == null && endDate != null -> {
                currentDate <= endDate
            }
            // Only startDate is present
            startDate != null && endDate == null -> {
                startDate <= currentDate
            }
            // Neither startDate nor endDate is present
            else -> {
                false // Campaign is not active if no dates are specified
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. A campaign never shown has a display
     * count of 0.
     */
    fun isEligibleForCampaign(campaign: PLYCampaign, currentDate: Date = Date()): Boolean {
        val campaignEntity = PLYUserDataStorage.getCampaignEntity(campaignId = campaign.publicId)
        val displayCount = campaignEntity?.displayCount ?: 0

        return when {
            !isCampaignStatusActive(campaign, currentDate) -> false
            !isWithinExposureWindow(campaign, currentDate) -> false
            !isWithinImpressionCap(campaign, displayCount) -> false
            !isWithinFrequencyCap(campaign, currentDate) -> false
            else -> true
        }
    }

    /**
     * The window runs from the first display to first display plus value seconds, both ends
     * included. With value 3600 it lasts one hour, and a current time earlier than the first
     * display fails. With no first display or no window there is no restriction.
     */
    internal fun isWithinExposureWindow(campaign: PLYCampaign, currentDate: Date): Boolean {
        // Retrieve the firstDisplayDate from the campaign entity
        val campaignEntity = PLYUserDataStorage.getCampaignEntity(campaign.publicId)
        val firstDisplayDate = campaignEntity?.firstDisplayDate?.let { it.toDate() }

        // Check if firstDisplayDate exists
        if (firstDisplayDate != null) {
            // Get the exposure window details from the campaign
            val exposureWindow = campaign.exposureWindow

            // Check if the exposureWindow is not null
            exposureWindow?.let {
                return when (it.unit) {
                    ExposureUnit.SECONDS -> {
                        // Calculate the exposure window end date
                        val exposureWindowEndDate = firstDisplayDate.time + (it.value * 1000) // Convert seconds to milliseconds

                        // Check if currentDate is within the exposure window
                        firstDisplayDate.time <= currentDate.time && currentDate.time <= exposureWindowEndDate
                    }
                }
            }
        }

        // If no firstDisplayDate or exposureWindow is present, return true (no exposure restrictions)
        return true
    }

    internal fun isWithinFrequencyCap(campaign: PLYCampaign, currentDate: Date): Boolean {
        // With no stored entity the campaign has never been shown, so no frequency cap applies
        // yet.
        val campaignEntity = PLYUserDataStorage.getCampaignEntity(campaign.publicId) ?: return true

        campaign.frequencyCap?.let { frequencyCap ->

            return when (frequencyCap.unit) {
                FrequencyUnit.SECONDS -> {
                    campaignEntity.lastDisplayDate?.let { it.toDate() }?.let {
                        // Elapsed time is truncated to whole seconds. With value 60, a display
                        // 59.9 s ago gives 59 and is still capped.
                        val diff = (currentDate.time - it.time) / 1000
                        frequencyCap.value <= diff
                    } ?: true
                }

                FrequencyUnit.APP_SESSIONS -> {
                    val lastSessionNumber = campaignEntity.lastSessionNumber
                    val sessionCount = PLYSessionManager.numberOfAppSessions
                    // This counts sessions since the last display. With value 3, at least three
                    // new sessions are needed.
                    val diff = sessionCount - lastSessionNumber
                    frequencyCap.value <= diff
                }
            }
        }

        return true
    }

    internal fun isWithinImpressionCap(
        campaign: PLYCampaign,
        displayCount: Int
    ): Boolean {
        campaign.impressionCap?.let { impressionCap ->
            return when (impressionCap.unit) {
                ImpressionUnit.DISPLAYS -> {
                    // The comparison is strict, so a cap of 3 allows a display only while the
                    // count is 0, 1 or 2.
                    displayCount < impressionCap.value
                }
            }
        }
        return true
    }

    suspend fun processEvent(
        event: PLYEvent,
        triggers: List<PLYTrigger>,
        campaigns: List<PLYCampaign>
    ) {
        // While a redemption is in progress, defer this event; it is replayed by drainDeferredEvents.
        if (PLYManager.redemptionManager.isInProgress()) {
            deferEvent(event, triggers, campaigns)
            return
        }

        // Only AppStarted events can match a trigger. Any other event type gets an empty list and
        // nothing runs.
        val isAppStarted = event is PLYEvent.AppStarted

        val appStartedTriggers = if (isAppStarted) {
            triggers.filter { it.event == event.name }
        } else {
            emptyList()
        }

        // Only the first trigger for this event is processed. Later triggers with the same event
        // name are ignored.
        val matchingTrigger = appStartedTriggers.firstOrNull { it.event == event.name }

        matchingTrigger?.let {
            // Refuse to process a matched trigger when the privacy settings disallow campaigns.
            if (PLYManager.privacyManager.disallowCampaigns()) {
                PLYLogger.d(
                    "Trigger matched for event: ${event.name} but privacy settings disallows campaigns",
                    IllegalStateException("Privacy settings disallows campaigns")
                )
                return
            }
            PLYLogger.d("Trigger matched for event: ${event.name}")
            processTrigger(it, campaigns)
        }
    }

    suspend fun processTrigger(trigger: PLYTrigger, campaigns: List<PLYCampaign>) {
        // A trigger without an event does nothing.
        trigger.event?.let { event ->
            // Keep the campaigns targeted by the trigger that are currently eligible.
            val validCampaigns = campaigns.asSequence()
                .filter { it.publicId in trigger.campaignsId }
                .filter { isEligibleForCampaign(it) }
                .toList()

            if (validCampaigns.isNotEmpty()) {
                // Execute actions with valid campaigns
                executeActions(event, trigger.actions, validCampaigns)
            }
        }
    }

    suspend fun executeActions(
        event: String,
        actions: List<Action>,
        campaigns: List<PLYCampaign>
    ) {
        // Every action receives the ids of all eligible campaigns, not one campaign per action.
        actions.forEach { action ->
            action.start(event, campaigns.map { it.publicId })
        }
    }
}
