/*
 * Each event first goes to the host listener on the main thread. It then updates the stored
 * display counters on the caller's thread. Last, inside one coroutine on the SDK scope, campaigns
 * react and the event is uploaded. The upload needs a configured SDK, and it reads the same
 * privacy choices as the body builder.
 */
package io.fenteno.managers

import android.os.Handler
import android.os.Looper
import io.fenteno.common.fentenoScope
import io.fenteno.ext.EventListener
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.network.PLYApi
import io.fenteno.storage.userData.PLYUserDataStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Records the SDK's events: tells the host app's listener, updates the stored display counters,
 * lets campaigns react, and sends the event to the backend unless the user refused analytics.
 */
internal object PLYEventManager {

    /**
     * Set from any thread and read once for each event.
     */
    @Volatile
    var listener: EventListener? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun newEvent(event: PLYEvent) {
        // The listener is captured before posting, so events already posted still reach it if it
        // is later replaced.
        listener?.let { listener -> mainHandler.post { listener.onEvent(event) } }

        val facts = event.toEventFacts()
        when (event) {
            is PLYEvent.PresentationViewed -> {
                PLYUserDataStorage.onPresentationDisplayed(facts, event.date)
                // A presentation shown without an internal campaign id counts only as a
                // presentation display, not as a campaign display.
                if (facts.internalCampaignId != null) PLYUserDataStorage.onCampaignDisplayed(facts, event.date)
            }
            is PLYEvent.PresentationClosed -> PLYUserDataStorage.onPresentationClosed(facts, event.date)
            else -> {}
        }

        fentenoScope.launch {
            // Read when the coroutine runs, so a fetch that finished after the event was raised is
            // already seen.
            val configuration = PLYManager.configuration
            PLYCampaignManager.processEvent(event, configuration.triggers, configuration.campaigns)
            // Sent after campaign processing in the same coroutine, so triggers never wait on the
            // network.
            send(event)
        }
    }

    private suspend fun send(event: PLYEvent) {
        // configure() may fetch the configuration first, so an early event can start that fetch;
        // if the fetch fails, the event is dropped.
        if (PLYManager.privacyManager.disallowAnalytics() || !PLYManager.configure()) return
        try {
            val response = PLYApi.sendEvent(toBody(event))
            if (response.unacknowledgedEventsCount > 0) {
                PLYLogger.internalLog("Backend reports ${response.unacknowledgedEventsCount} unacknowledged event(s)")
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope is not logged as a failed send.
            throw e
        } catch (e: Throwable) {
            // Any other failure is only logged; the event is not retried.
            PLYLogger.internalLog("Sending event ${event.name} failed", e)
        }
    }

    /** The user id is left out when the user refused identified analytics. */
    private fun toBody(event: PLYEvent): JsonObject = buildJsonObject {
        put("event_id", event.eventId)
        put("name", event.name)
        put("date", event.date)
        // Only user_id depends on consent; anonymous_user_id below is always sent.
        if (!PLYManager.privacyManager.disallowIdentification()) {
            put("user_id", PLYManager.storage.vendorUserId)
        }
        put("anonymous_user_id", PLYManager.storage.anonymousUserId)
        val properties = event.properties
        putJsonObject("properties") {
            put("presentation_vendor_id", properties.displayedPresentation)
            put("presentation_id", properties.internalPresentationId)
            put("placement_vendor_id", properties.placementId)
            put("placement_id", properties.internalPlacementId)
            put("audience_vendor_id", properties.audienceId)
            put("audience_id", properties.internalAudienceId)
            put("campaign_vendor_id", properties.campaignId)
            put("campaign_id", properties.internalCampaignId)
            put("ab_test_vendor_id", properties.abTestId)
            put("ab_test_id", properties.internalAbTestId)
            put("ab_test_variant_vendor_id", properties.abTestVariantId)
            put("ab_test_variant_id", properties.internalAbTestVariantId)
            // Added last, so a detail whose key matches one of the fixed keys above replaces that
            // value.
            event.details().forEach { (key, value) -> put(key, value) }
        }
    }
}
