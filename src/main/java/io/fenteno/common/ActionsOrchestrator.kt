package io.fenteno.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.presentation.PLYCloseReason
import io.fenteno.ext.presentation.PLYPresentationAction
import io.fenteno.ext.presentation.PLYPresentationActionInterceptor
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.ext.presentation.PLYPurchaseResult
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.managers.presentation.PLYPresentationPreloader
import io.fenteno.models.PLYPlan
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.presentation.models.PLYTransition
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Carries out the actions a presentation asks for, after the host app's interceptor (when set)
 * lets it. An action that does not reach its end (a purchase not paid, nothing to restore, a code
 * refused...) throws [ActionFailedException], which stops the rest of its chain.
 */
internal object ActionsOrchestrator {

    @Volatile
    var interceptor: PLYPresentationActionInterceptor? = null

    suspend fun enqueue(action: PLYPresentationAction, properties: PresentationProperties?) {
        val current = PLYFlowManager.queue.lastOrNull()
        if (action.isInterceptable && !hostLetsProceed(action, current)) {
            PLYLogger.d("Action ${action.name} carried out by the host app")
            return
        }
        when (action) {
            is PLYPresentationAction.Close -> {
                recordClose(current, action.closeReason)
                close(all = false)
            }
            is PLYPresentationAction.CloseAll -> {
                recordClose(current, action.closeReason)
                close(all = true)
            }
            is PLYPresentationAction.Navigate -> navigate(action.url)
            is PLYPresentationAction.OpenFlowStep -> withContext(Dispatchers.Main) {
                PLYPresentationViewController.flowListener?.onNextStepRequest(
                    action.flowActionId, action.isConditionalFlowAction, action.flowTransition
                )
            }
            is PLYPresentationAction.OpenPresentation ->
                open(PLYPresentationRequest(presentationId = action.presentationId), action.flowTransition)
            is PLYPresentationAction.OpenPlacement ->
                open(PLYPresentationRequest(placementId = action.placementId), action.flowTransition)
            is PLYPresentationAction.Purchase -> {
                val result = PLYStoreManager.purchase(action.plan, action.subscriptionOffer, action.offer)
                if (result != PLYPurchaseResult.PURCHASED) {
                    // Kept for the outcome the flow ends with, unless a later action changes it.
                    PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, result, action.plan)
                    PLYPresentationViewController.resetToNormalState(properties)
                    throw ActionFailedException("Purchase of ${action.plan.vendorId} ended $result")
                }
                PLYEventManager.newEvent(PLYEvent.ReceiptValidated(action.plan, current))
                finish(current, result, action.plan)
            }
            is PLYPresentationAction.Restore -> {
                val result = PLYStoreManager.restore()
                if (result != PLYPurchaseResult.RESTORED) throw ActionFailedException("No purchase to restore")
                PLYEventManager.newEvent(PLYEvent.ReceiptValidated(null, current))
                finish(current, result, null)
            }
            is PLYPresentationAction.WebCheckout -> {
                val activity = currentActivity() ?: throw ActionFailedException("No activity for the web checkout")
                if (!PLYManager.getWebCheckoutManager().checkout(activity, action, current)) {
                    throw ActionFailedException("Web checkout ${action.clientReferenceId} not paid")
                }
                finish(current, PLYPurchaseResult.PURCHASED, null)
            }
            is PLYPresentationAction.PromoCode -> {
                val activity = currentActivity() ?: throw ActionFailedException("No activity to ask for the code")
                if (!PLYManager.redemptionManager.redeem(activity)) throw ActionFailedException("Promo code not redeemed")
                finish(current, PLYPurchaseResult.PURCHASED, null)
            }
            is PLYPresentationAction.Login ->
                PLYLogger.w("Login is carried out by the host app: set an actions interceptor to receive it")
        }
    }

    /** Asks the host's interceptor, when there is one, whether the SDK carries [action] out. */
    private suspend fun hostLetsProceed(action: PLYPresentationAction, current: PLYPresentationBase.Loaded?): Boolean {
        val host = interceptor ?: return true
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                host.onAction(action, current) { proceed -> if (continuation.isActive) continuation.resume(proceed) }
            }
        }
    }

    /** A close keeps what an earlier action of the flow reported (a purchase not paid) and adds its reason. */
    private fun recordClose(current: PLYPresentationBase.Loaded?, reason: PLYCloseReason) {
        PLYFlowManager.pendingOutcome = (PLYFlowManager.pendingOutcome ?: PLYPresentationOutcome(current)).copy(closeReason = reason)
    }

    /** The user is paid: the flow closes with [result]. */
    private suspend fun finish(current: PLYPresentationBase.Loaded?, result: PLYPurchaseResult, plan: PLYPlan?) {
        PLYFlowManager.pendingOutcome = PLYPresentationOutcome(current, result, plan)
        close(all = true)
    }

    private suspend fun close(all: Boolean) = withContext(Dispatchers.Main) {
        PLYPresentationViewController.flowListener?.onCloseRequested(all) ?: PLYFlowManager.closeRequested()
    }

    private suspend fun navigate(url: Uri) = withContext(Dispatchers.Main) {
        val context: Context = currentActivity() ?: PLYManager.requireContext()
        val intent = Intent(Intent.ACTION_VIEW, url)
        if (context !is FragmentActivity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            throw ActionFailedException("Nothing can open $url")
        }
    }

    /**
     * Shows the presentation [request] asks for over the one on screen. When it ends paid, the
     * flow under it closes with the same outcome.
     */
    private suspend fun open(request: PLYPresentationRequest, transition: PLYTransition?) {
        val loaded = try {
            PLYPresentationPreloader.load(request)
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            throw ActionFailedException("Opening $request failed: ${cause.message}")
        }
        val context = withContext(Dispatchers.Main) { currentActivity() } ?: PLYManager.requireContext()
        loaded.dispatchDisplay(context, transition) { outcome ->
            val result = outcome.purchaseResult
            if (result == PLYPurchaseResult.PURCHASED || result == PLYPurchaseResult.RESTORED) {
                fentenoScope.launch { finish(PLYFlowManager.queue.lastOrNull(), result, outcome.plan) }
            }
        }
    }

    /** The activity of the flow on screen. */
    private fun currentActivity(): FragmentActivity? =
        (PLYPresentationViewController.flowListener as? Fragment)?.activity
}
