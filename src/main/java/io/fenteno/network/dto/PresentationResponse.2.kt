package io.fenteno.network.dto

import io.fenteno.models.Presentation
import java.util.UUID

/**
 * Maps the network DTO to the domain model. Absent optional flags and counts get fixed defaults:
 * preview false, version 1, height 0, markdown off, no assets to prefetch.
 */
internal fun PresentationResponse.toDomain(): Presentation {
    // id is the only required field. A null id throws IllegalStateException, so a response without
    // one is rejected here rather than producing a partial Presentation.
    val id = this.id ?: error("Presentation missing required field: id")
    // uniqueId is a fresh random UUID on every call, so converting the same response twice yields
    // two presentations with different uniqueId values.
    return Presentation(
        id = id,
        vendorId = this.vendorId,
        rawBackgroundColor = this.backgroundColor,
        rawBackgroundColors = this.backgroundColors,
        rawCloseButtonColor = this.closeButtonColor,
        rawCloseButtonColors = this.closeButtonColors,
        rawDefaultPlanVendorId = this.defaultPlanVendorId,
        rawDefaultPresentationVendorId = this.defaultPresentationVendorId,
        rawCloseButtonVisible = this.isCloseButtonVisible,
        rawLanguage = this.language,
        root = this.root,
        rootLandscape = this.rootLandscape,
        isRestored = this.preview ?: false,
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
        fallback = this.isFallback,
        hasPaywall = this.hasPaywall,
        client = this.isClient,
        contentId = this.contentId,
        plans = this.plans,
        metadata = this.metadata,
        headerButton = this.headerButton,
        backButton = this.backButton,
        markdownEnabled = this.isMarkdownEnabled ?: false,
        selects = this.selects,
        flow = this.flow,
        displayMode = this.displayMode,
        connections = this.connections,
        assetsToPrefetch = this.assetsToPrefetch ?: emptyList(),
        uniqueId = UUID.randomUUID().toString(),
    )
}
