/*
 * Holds the identifiers that describe one event: its name plus optional presentation, placement,
 * audience, campaign and A/B test ids.
 */
package io.fenteno.storage.userData

/**
 * Most public ids are paired with an internal counterpart, and every field except the event name
 * may be null.
 */
internal data class PLYEventFacts(
    val eventName: String,
    val displayedPresentation: String?,
    val internalPresentationId: String?,
    val placementId: String?,
    val internalPlacementId: String?,
    val audienceId: String?,
    val internalAudienceId: String?,
    val campaignId: String?,
    val internalCampaignId: String?,
    val abTestId: String?,
    val internalAbTestId: String?,
    val abTestVariantId: String?,
    val internalAbTestVariantId: String?,
)
