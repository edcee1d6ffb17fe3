package io.fenteno.network.dto

import io.fenteno.ext.PLYConnection
import io.fenteno.internal.presentation.models.Colors
import io.fenteno.internal.presentation.models.Component
import io.fenteno.models.Flow
import io.fenteno.models.Presentation
import io.fenteno.models.HeaderButton
import io.fenteno.models.PLYAsset
import io.fenteno.models.PLYPresentationPlan
import io.fenteno.models.PreviewInfo
import io.fenteno.models.Select
import io.fenteno.views.presentation.models.PLYTransition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import java.util.UUID

/**
 * Every parameter is nullable and defaults to null, so a key that is absent or sent as an explicit
 * JSON null decodes to null instead of failing. A key whose value has the wrong type still fails
 * decoding, and so does an Int field like version or height given a number outside the Int range.
 * Unknown keys fail too unless the Json configuration ignores them. For example,
 * {"id":"p1","version":3} decodes with version 3 and every other field null. Colors arrive in two
 * shapes, a single string and a Colors object, and both are kept side by side. Portrait and
 * landscape root components are likewise stored separately.
 */
@Serializable
data class PresentationResponse(
    @SerialName("id")                           val id: String? = null,
    @SerialName("vendor_id")                    val vendorId: String? = null,
    @SerialName("background_color")             val backgroundColor: String? = null,
    @SerialName("background_colors")            val backgroundColors: Colors? = null,
    @SerialName("close_button_color")           val closeButtonColor: String? = null,
    @SerialName("close_button_colors")          val closeButtonColors: Colors? = null,
    @SerialName("default_plan_vendor_id")       val defaultPlanVendorId: String? = null,
    @SerialName("default_presentation_vendor_id") val defaultPresentationVendorId: String? = null,
    @SerialName("is_close_button_visible")      val isCloseButtonVisible: Boolean? = null,
    @SerialName("language")                     val language: String? = null,
    @SerialName("root_component")               val root: Component? = null,
    @SerialName("root_component_landscape")     val rootLandscape: Component? = null,
    @SerialName("preview")                      val preview: Boolean? = null,
    @SerialName("preview_info")                 val previewInfo: PreviewInfo? = null,
    @SerialName("version")                      val version: Int? = null,
    @SerialName("height")                       val height: Int? = null,
    @SerialName("campaign_id")                  val campaignId: String? = null,
    @SerialName("campaign_vendor_id")           val campaignVendorId: String? = null,
    @SerialName("ab_test_id")                   val abTestId: String? = null,
    @SerialName("ab_test_variant_id")           val abTestVariantId: String? = null,
    @SerialName("ab_test_variant_vendor_id")    val abTestVariantVendorId: String? = null,
    @SerialName("ab_test_vendor_id")            val abTestVendorId: String? = null,
    @SerialName("placement_id")                 val placementId: String? = null,
    @SerialName("placement_vendor_id")          val placementVendorId: String? = null,
    @SerialName("audience_id")                  val audienceId: String? = null,
    @SerialName("audience_vendor_id")           val audienceVendorId: String? = null,
    @SerialName("is_fallback")                  val isFallback: Boolean? = null,
    @SerialName("has_paywall")                  val hasPaywall: Boolean? = null,
    @SerialName("is_client")                    val isClient: Boolean? = null,
    @SerialName("content_id")                   val contentId: String? = null,
    @SerialName("plans")                        val plans: List<PLYPresentationPlan>? = null,
    @SerialName("metadata")                     val metadata: JsonObject? = null,
    @SerialName("header_button")                val headerButton: HeaderButton? = null,
    @SerialName("back_button")                  val backButton: HeaderButton? = null,
    @SerialName("is_markdown_enabled")          val isMarkdownEnabled: Boolean? = null,
    @SerialName("selects")                      val selects: List<Select>? = null,
    @SerialName("flow")                         val flow: Flow? = null,
    @SerialName("display_mode")                 val displayMode: PLYTransition? = null,
    @SerialName("connections")                  val connections: List<PLYConnection>? = null,
    @SerialName("assets_to_prefetch")           val assetsToPrefetch: List<PLYAsset>? = null,
)

/**
 * Maps the network DTO to the domain model. Absent optional flags and counts get fixed defaults:
 * preview false, version 1, height 0, markdown off, no assets to prefetch.
 */
internal fun PresentationResponse.toDomain(): Presentation {
    // id is the only required field. A null id throws IllegalStateException, so a response without
    // one is rejected here rather than producing a partial Presentation.
    val id = this.id ?: error("Presentation missing required field: id")
    // requestId is a fresh random UUID on every call, so converting the same response twice yields
    // two presentations with different requestId values.
    return Presentation(
        id = id,
        vendorId = this.vendorId,
        backgroundColor = this.backgroundColor,
        backgroundColors = this.backgroundColors,
        closeButtonColor = this.closeButtonColor,
        closeButtonColors = this.closeButtonColors,
        defaultPlanVendorId = this.defaultPlanVendorId,
        defaultPresentationVendorId = this.defaultPresentationVendorId,
        isCloseButtonVisible = this.isCloseButtonVisible,
        language = this.language,
        root = this.root,
        rootLandscape = this.rootLandscape,
        preview = this.preview ?: false,
        previewInfo = this.previewInfo,
        version = this.version ?: 1,
        height = this.height ?: 0,
        campaignId = this.campaignId,
        campaignVendorId = this.campaignVendorId,
        abTestId = this.abTestId,
        abTestVariantId = this.abTestVariantId,
        abTestVariantVendorId = this.abTestVariantVendorId,
        abTestVendorId = this.abTestVendorId,
        placementId = this.placementId,
        placementVendorId = this.placementVendorId,
        audienceId = this.audienceId,
        audienceVendorId = this.audienceVendorId,
        isFallback = this.isFallback,
        hasPaywall = this.hasPaywall,
        isClient = this.isClient,
        contentId = this.contentId,
        plans = this.plans,
        metadata = this.metadata,
        headerButton = this.headerButton,
        backButton = this.backButton,
        isMarkdownEnabled = this.isMarkdownEnabled ?: false,
        selects = this.selects,
        flow = this.flow,
        displayMode = this.displayMode,
        connections = this.connections,
        assetsToPrefetch = this.assetsToPrefetch ?: emptyList(),
        requestId = UUID.randomUUID().toString(),
    )
}
