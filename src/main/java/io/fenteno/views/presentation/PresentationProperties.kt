package io.fenteno.views.presentation

import io.fenteno.models.Presentation

/** A shown presentation with what the user selected in it so far. */
class PresentationProperties(
    val presentation: Presentation,
    var selectedPlanId: String? = presentation.defaultPlanVendorId,
    var selectedPresentationId: String? = presentation.defaultPresentationVendorId,
    var selectedOptions: Map<String, List<String>>? = null,
) {
    /** Told when a selection changes, so the view can draw what is now selected. */
    @Volatile
    internal var onChange: (() -> Unit)? = null
}
