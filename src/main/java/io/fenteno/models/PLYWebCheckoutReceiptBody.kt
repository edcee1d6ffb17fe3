/*
 * Serializable web checkout receipt body that carries the A/B test, presentation, placement,
 * campaign, flow, step, content and audience ids, each nullable and null by default.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property maps to a snake_case JSON key, so abTestVariantId is read and written as
 * "ab_test_variant_id".
 */
@Serializable
data class PLYWebCheckoutReceiptBody(
    @SerialName("ab_test_id") val abTestId: String? = null,
    @SerialName("ab_test_variant_id") val abTestVariantId: String? = null,

    @SerialName("presentation_id") val presentationId: String? = null,
    @SerialName("placement_id") val placementId: String? = null,
    @SerialName("campaign_id") val campaignId: String? = null,
    @SerialName("flow_id") val flowId: String? = null,
    @SerialName("step_id") val stepId: String? = null,
    @SerialName("content_id") val contentId: String? = null,
    @SerialName("audience_id") val audienceId: String? = null
    )
