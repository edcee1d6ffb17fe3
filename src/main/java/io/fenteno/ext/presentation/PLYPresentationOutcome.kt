package io.fenteno.ext.presentation

import io.fenteno.models.PLYError
import io.fenteno.models.PLYPlan

/**
 * Outcome of an event reported by a purchase intercepted screen.
 * @property presentation [Loaded] presentation that was used the screen case you need some information about the presentation.
 * @property purchaseResult [PLYPurchaseResult] in the case of a purchase event.
 * @property plan [PLYPlan] in the case of a plan change event.
 * @property closeReason [PLYCloseReason] in the case of a close button press.
 * @property error in an error event.
 */
data class PLYPresentationOutcome(
    val presentation: PLYPresentationBase.Loaded? = null,
    val purchaseResult: PLYPurchaseResult? = null,
    val plan: PLYPlan? = null,
    val closeReason: PLYCloseReason? = null,
    val error: PLYError? = null,
)
