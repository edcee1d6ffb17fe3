/*
 * A closed set of actions a presentation can request. Actions that need a target carry nullable
 * ids, while Restore and Purchase are single objects with no data.
 */
package io.fenteno.internal.presentation.models

internal sealed class PresentationAction {
    data class SelectPlan(val planVendorId: String? = null): PresentationAction()
    object Restore: PresentationAction()
    object Purchase: PresentationAction()
    data class OpenPresentation(val presentationVendorId: String? = null) : PresentationAction()
    data class SelectPresentation(val presentationVendorId: String? = null) : PresentationAction()
    /**
     * Either the select id or the option list may be null.
     */
    data class SelectOptions(val selectId: String?, val options: List<String>?) : PresentationAction()
}
