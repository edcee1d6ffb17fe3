/*
 * Holds one loaded presentation's configuration as nullable fields: identifiers, colors, component
 * trees, plans, header buttons, flow and connections. The accessor methods turn those fields into
 * effective values by falling back to defaults or to legacy single-value fields. toPublic gathers
 * the resolved values into a PLYPresentationBase.Loaded and calls backgroundColor() and
 * allActions() along the way. plans() suspends because it looks up each plan through Fenteno.plan.
 * rootComponent's result depends on PLYManager's landscape state at the moment it is called.
 */
package io.fenteno.models

import io.fenteno.ext.ActionType
import io.fenteno.ext.PLYConnection
import io.fenteno.ext.PLYHeaderButtonAlignment
import io.fenteno.ext.Fenteno
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationMetadata
import io.fenteno.ext.presentation.PLYPresentationType
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Colors
import io.fenteno.internal.presentation.models.Component
import io.fenteno.managers.PLYManager
import io.fenteno.views.putAlphaHexInFront
import io.fenteno.views.presentation.models.PLYTransition
import java.util.UUID
import kotlinx.serialization.json.JsonObject

/**
 * requestId defaults to a fresh random UUID for each construction without one, while copy() keeps
 * the existing value.
 */
data class Presentation(
    val id: String,
    val vendorId: String? = null,
    val backgroundColor: String? = null,
    val backgroundColors: Colors? = null,
    val closeButtonColor: String? = null,
    val closeButtonColors: Colors? = null,
    val defaultPlanVendorId: String? = null,
    val defaultPresentationVendorId: String? = null,
    val isCloseButtonVisible: Boolean? = null,
    val language: String? = null,
    val root: Component? = null,
    val rootLandscape: Component? = null,
    val preview: Boolean = false,
    val previewInfo: PreviewInfo? = null,
    val version: Int = 1,
    val height: Int = 0,
    val campaignId: String? = null,
    val campaignVendorId: String? = null,
    val abTestId: String? = null,
    val abTestVariantId: String? = null,
    val abTestVariantVendorId: String? = null,
    val abTestVendorId: String? = null,
    val placementId: String? = null,
    val placementVendorId: String? = null,
    val audienceId: String? = null,
    val audienceVendorId: String? = null,
    val isFallback: Boolean? = null,
    val hasPaywall: Boolean? = null,
    val isClient: Boolean? = null,
    val contentId: String? = null,
    val plans: List<PLYPresentationPlan>? = null,
    val metadata: JsonObject? = null,
    val headerButton: HeaderButton? = null,
    val backButton: HeaderButton? = null,
    val isMarkdownEnabled: Boolean = false,
    val selects: List<Select>? = null,
    val flow: Flow? = null,
    val displayMode: PLYTransition? = null,
    val connections: List<PLYConnection>? = null,
    val assetsToPrefetch: List<PLYAsset> = emptyList(),
    val requestId: String = UUID.randomUUID().toString(),
    val requestDuration: Long? = null
) {
    // Gathers actions from the root component tree first, then from each connection in list order,
    // and yields an empty list when both are null.
    fun allActions(): List<Action> {
        val actions = mutableListOf<Action>()
        root?.allActions()?.let { actions.addAll(it) }

        connections?.forEach { connection ->
            actions.addAll(connection.actions)
        }

        return actions.toList()
    }

    // Yields null when no back button is set; otherwise it fills a missing visibility with true,
    // missing actions with a single close action, and a missing alignment with LEADING.
    fun backButton(): HeaderButton? =
        backButton?.copy(
            isVisible = backButton.isVisible?: true,
            actions = backButton.actions ?: listOf(Action(ActionType.close)),
            alignment = backButton.alignment ?: PLYHeaderButtonAlignment.LEADING
        )

    // Structured colors win; the plain string is used only when backgroundColors is null or its
    // color() yields null.
    fun backgroundColor(): String? = backgroundColors?.color() ?: backgroundColor

    fun closeButtonColor(): String? = closeButtonColors?.color() ?: closeButtonColor

    // Without an explicit header button, a close button is built from the legacy close button fields
    fun headerButton(): HeaderButton {
        // The fallback button uses closeButtonColor for both Colors arguments when
        // closeButtonColors is null.
        val button = headerButton ?: HeaderButton(
                isVisible = isCloseButtonVisible,
                alignment = PLYHeaderButtonAlignment.TRAILING,
                isCloseButtonVisible = isCloseButtonVisible,
                colors = (closeButtonColors)?.let {
                    it
                } ?: Colors(closeButtonColor, closeButtonColor)
            )
        // The TRAILING default also covers an explicit headerButton that carries no alignment.
        return if (button.alignment == null) button.copy(alignment = PLYHeaderButtonAlignment.TRAILING) else button
    }

    // Entries without planVendorId, and lookups that return null, are dropped, so three entries
    // with one missing id give at most two plans.
    suspend fun plans(): List<PLYPlan> {
        return if (plans != null) {
            plans.mapNotNull {
                it.planVendorId?.let { Fenteno.plan(it) }
            }
        } else emptyList()
    }

    // The presentation-level preview flag always overrides the enabled flag held in previewInfo.
    fun preview(): PreviewInfo =
        previewInfo?.copy(enabled = preview) ?: PreviewInfo(enabled = preview)

    // Picks rootLandscape only when it exists and the device is in landscape mode; otherwise it
    // returns root, which may itself be null.
    fun rootComponent(): Component? {
        return (if (rootLandscape != null && PLYManager.isLandscapeMode()) {
            rootLandscape
        } else null) ?: root
    }

    // Vendor ids go into the public fields and internal ids into the internal* fields, and the
    // background color is passed through putAlphaHexInFront.
    fun toPublic(): PLYPresentationBase.Loaded {
        return PLYPresentationBase.Loaded(
            placementId = placementVendorId,
            screenId = vendorId,
            audienceId = audienceVendorId,
            abTestId = abTestVendorId,
            abTestVariantId = abTestVariantVendorId,
            campaignId = campaignVendorId,
            flowId = flow?.vendorId,
            language = language,
            type = if (isClient == true) {
                // The checks run in order, so isClient=null, hasPaywall=false, isFallback=true
                // gives DEACTIVATED rather than FALLBACK.
                PLYPresentationType.CLIENT
            } else if (hasPaywall == false) {
                // Only an explicit false counts here; a null hasPaywall falls through to the
                // fallback check.
                PLYPresentationType.DEACTIVATED
            } else if (isFallback == true) {
                PLYPresentationType.FALLBACK
            } else PLYPresentationType.NORMAL,
            plans = plans ?: emptyList(),
            metadata = metadata?.let { PLYPresentationMetadata(it) },
            backgroundColor = backgroundColor()?.let { putAlphaHexInFront(it) },
            contentId = contentId,
            height = height,
            displayMode = displayMode,
            connections = connections ?: emptyList(),
            preview = preview,
            previewInfo = previewInfo,
            internalId = id,
            internalPlacementId = placementId,
            internalAudienceId = audienceId,
            internalAbTestId = abTestId,
            internalAbTestVariantId = abTestVariantId,
            requestId = requestId,
            internalCampaignId = campaignId,
            flow = flow,
            actions = allActions()
        )

    }
}
