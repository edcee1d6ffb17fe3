package io.fenteno.managers.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.ext.presentation.PLYPresentationState
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.flows.PLYFlowActivity
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.flows.fragments.PLYFlowParentFragment
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.models.PLYTransition

/** Puts Loaded presentations on screen and reports their display and dismissal. */
internal object PLYPresentationDisplayController {

    /** Receives the outcome of presentations shown from links and campaigns. */
    @Volatile
    var defaultDismissHandler: ((PLYPresentationOutcome) -> Unit)? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows the presentation's flow: in a fragment tagged "Fenteno_<placement id>" over a
     * fragment activity's content, or else in a [PLYFlowActivity]. False without a context.
     */
    fun displayFlow(
        loaded: PLYPresentationBase.Loaded,
        context: Context?,
        request: PLYPresentationRequest,
        transition: PLYTransition?,
    ): Boolean {
        if (context == null) return false
        val shown = if (loaded.request == request) loaded else loaded.copy(request = request)
        val tag = "Fenteno_${loaded.placementId}"
        // Over a flow still on screen, the new flow runs on its own and takes its fragment away
        // when it stops; the host app removes the fragments of the flows it showed.
        val nested = PLYFlowManager.isRunning() &&
            (PLYPresentationViewController.flowListener as? Fragment)?.isAdded == true
        if (nested) PLYFlowManager.suspendRunning()
        val backStackName = if (nested) "${tag}_${loaded.requestId}" else tag
        var fragmentManager: FragmentManager? = null
        PLYFlowManager.closeCallback = { outcome ->
            fragmentManager?.let { manager ->
                runOnMain { if (!manager.isDestroyed) manager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            }
            onDismissed(loaded, outcome)
        }
        PLYFlowManager.setRunning(true)
        runOnMain {
            if (context is FragmentActivity && !context.isFinishing && !context.isDestroyed) {
                context.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, PLYFlowParentFragment.newInstance(shown, transition), tag)
                    .addToBackStack(backStackName)
                    .commitAllowingStateLoss()
                if (nested) fragmentManager = context.supportFragmentManager
            } else {
                val intent = PLYFlowActivity.intent(context, shown, transition)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            onDisplayed(loaded)
        }
        return true
    }

    /** The view of the presentation, for a host that places it itself. */
    fun buildView(
        loaded: PLYPresentationBase.Loaded,
        context: Context,
        displayMode: PLYPresentationDisplayMode,
        requestOverride: PLYPresentationRequest?,
        callback: ((PLYPresentationOutcome) -> Unit)?,
    ): PLYPresentationView? {
        val base = requestOverride ?: loaded.request ?: PLYPresentationRequest()
        val request = if (base.requestId == null) base.copy(requestId = loaded.requestId) else base
        request.resultHandler = callback
        return PLYPresentationView(context, bundleOf("request" to request, "displayMode" to displayMode.name))
    }

    /** The presentation is on screen: its state, its onPresented callback and the viewed event. */
    fun onDisplayed(loaded: PLYPresentationBase.Loaded) {
        PLYFlowManager.update(loaded)
        PLYSessionManager.lastDisplayedPresentation = loaded
        loaded.emitState(PLYPresentationState.Displayed)
        loaded.onPresented?.invoke(loaded, null)
        PLYEventManager.newEvent(PLYEvent.PresentationViewed(loaded))
    }

    /** The presentation's flow ended with [outcome]. */
    fun onDismissed(loaded: PLYPresentationBase.Loaded, outcome: PLYPresentationOutcome) {
        loaded.emitState(PLYPresentationState.Dismissed(outcome))
        PLYEventManager.newEvent(PLYEvent.PresentationClosed(loaded, outcome.closeReason))
        loaded.onDismissed?.invoke(outcome)
    }

    /** Closes the flow on screen, or ends it when no fragment shows it. */
    fun closeAll() {
        runOnMain {
            PLYPresentationViewController.flowListener?.onCloseRequested(true) ?: PLYFlowManager.closeRequested()
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
