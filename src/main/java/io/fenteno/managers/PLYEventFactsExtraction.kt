/*
 * Copies an event's name and its presentation, placement, audience, campaign and A/B test
 * identifiers one-to-one into a PLYEventFacts, with no conversion or filtering.
 */
package io.fenteno.managers

import io.fenteno.ext.PLYEvent
import io.fenteno.storage.userData.PLYEventFacts

/**
 * Extracts the [PLYEventFacts] of a [PLYEvent]: its name and its presentation, placement,
 * audience, campaign and A/B test identifiers.
 */
internal fun PLYEvent.toEventFacts(): PLYEventFacts {
    // properties is read once, so every field comes from the same object.
    val props = properties
    return PLYEventFacts(
        eventName = name,
        displayedPresentation = props.displayedPresentation,
        internalPresentationId = props.internalPresentationId,
        placementId = props.placementId,
        internalPlacementId = props.internalPlacementId,
        audienceId = props.audienceId,
        internalAudienceId = props.internalAudienceId,
        campaignId = props.campaignId,
        internalCampaignId = props.internalCampaignId,
        abTestId = props.abTestId,
        internalAbTestId = props.internalAbTestId,
        abTestVariantId = props.abTestVariantId,
        internalAbTestVariantId = props.internalAbTestVariantId
    )
}
