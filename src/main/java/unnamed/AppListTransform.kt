package unnamed

import android.app.Activity
import io.fenteno.ext.presentation.PLYPresentationOutcome

/**
 * The result handler of a shown paywall: whatever its outcome (closed, purchased, failed), the
 * paywall of [placementId] is closed through PaywallManager, which takes its fragment away and
 * runs the waiting close callback. A purchase itself reaches the app as the SDK's
 * RECEIPT_VALIDATED event (FentenoEventForwarder).
 */
class AppListTransform(
    @Suppress("unused") private val source: Int,
    private val placementId: String,
    private val activity: Activity,
) : (PLYPresentationOutcome) -> Unit {

    override fun invoke(outcome: PLYPresentationOutcome) {
        val placement = placementId.ifEmpty { outcome.presentation?.placementId ?: "" }
        AppLogger.info("🎯 Presentation result for '$placement': purchase=${outcome.purchaseResult}, close=${outcome.closeReason}, error=${outcome.error?.message}")
        if (activity.isFinishing || activity.isDestroyed) {
            PaywallManager.handlePresentationClose(placement)
        } else {
            activity.runOnUiThread { PaywallManager.handlePresentationClose(placement) }
        }
    }
}
