/*
 * Carries the ids of the presentation an event concerns, each public id beside the backend's
 * internal one, plus an optional plan. The companion fills it from a loaded presentation, copying
 * each id field across; it never sets the plan.
 */
package io.fenteno.models

import io.fenteno.ext.presentation.PLYPresentationBase

/**
 * The presentation an event belongs to, and the plan it concerns, if any. Public ids are vendor
 * ids; the internal ones are the backend's.
 */
data class PLYEventProperties(
    val displayedPresentation: String? = null,
    val internalPresentationId: String? = null,
    val placementId: String? = null,
    val internalPlacementId: String? = null,
    val audienceId: String? = null,
    val internalAudienceId: String? = null,
    val campaignId: String? = null,
    val internalCampaignId: String? = null,
    val abTestId: String? = null,
    val internalAbTestId: String? = null,
    val abTestVariantId: String? = null,
    val internalAbTestVariantId: String? = null,
    val plan: PLYPlan? = null,
) {
    internal companion object {
        /**
         * A null presentation gives an instance with every field null. Otherwise the twelve id
         * fields are copied one for one, with displayedPresentation taken from screenId, and plan
         * stays null.
         */
        fun of(presentation: PLYPresentationBase.Loaded?): PLYEventProperties =
            if (presentation == null) PLYEventProperties() else PLYEventProperties(
                displayedPresentation = presentation.screenId,
                internalPresentationId = presentation.internalId,
                placementId = presentation.placementId,
                internalPlacementId = presentation.internalPlacementId,
                audienceId = presentation.audienceId,
                internalAudienceId = presentation.internalAudienceId,
                campaignId = presentation.campaignId,
                internalCampaignId = presentation.internalCampaignId,
                abTestId = presentation.abTestId,
                internalAbTestId = presentation.internalAbTestId,
                abTestVariantId = presentation.abTestVariantId,
                internalAbTestVariantId = presentation.internalAbTestVariantId,
            )
    }
}
