package io.fenteno.common

import android.content.Intent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.presentation.PLYPresentationAction
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.ext.presentation.PLYPurchaseResult
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.managers.presentation.PLYPresentationDisplayController
import io.fenteno.managers.presentation.PLYPresentationPreloader
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.PresentationProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the actions a presentation asks for. */
internal object ActionsOrchestrator {

    suspend fun enqueue(action: PLYPresentationAction, properties: PresentationProperties?) {
        val current = PLYFlowManager.queue.lastOrNull()
        when (action) {
            is PLYPresentationAction.Close -> {
                PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, closeReason = action.closeReason)
                close(all = false)
            }
            is PLYPresentationAction.CloseAll -> {
                PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, closeReason = action.closeReason)
                close(all = true)
            }
            is PLYPresentationAction.Navigate -> {
                val intent = Intent(Intent.ACTION_VIEW, action.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                withContext(Dispatchers.Main) { PLYManager.requireContext().startActivity(intent) }
            }
            is PLYPresentationAction.OpenFlowStep -> withContext(Dispatchers.Main) {
                PLYPresentationViewController.flowListener?.onNextStepRequest(
                    action.flowActionId, action.isConditionalFlowAction, action.flowTransition
                )
            }
            is PLYPresentationAction.OpenPresentation ->
                open(PLYPresentationRequest(presentationId = action.presentationId))
            is PLYPresentationAction.OpenPlacement ->
                open(PLYPresentationRequest(placementId = action.placementId))
            is PLYPresentationAction.Purchase -> {
                val result = PLYStoreManager.purchase(action.plan, action.subscriptionOffer, action.offer)
                if (result == PLYPurchaseResult.PURCHASED) {
                    PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, result, action.plan)
                    close(all = true)
                } else {
                    PLYPresentationViewController.resetToNormalState(properties)
                }
            }
            is PLYPresentationAction.Restore -> {
                val result = PLYStoreManager.restore()
                if (result == PLYPurchaseResult.RESTORED) {
                    PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, result)
                    close(all = true)
                }
            }
            else -> PLYLogger.w("Action ${action.name} has no handler")
        }
    }

    private suspend fun close(all: Boolean) = withContext(Dispatchers.Main) {
        PLYPresentationViewController.flowListener?.onCloseRequested(all) ?: PLYFlowManager.stop()
    }

    private suspend fun open(request: PLYPresentationRequest) {
        val context = PLYManager.requireContext()
        PLYPresentationPreloader.load(request)
            .dispatchDisplay(context, null, PLYPresentationDisplayController.defaultDismissHandler)
    }
}
