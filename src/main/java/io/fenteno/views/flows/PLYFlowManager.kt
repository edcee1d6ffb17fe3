package io.fenteno.views.flows

import android.os.Bundle
import io.fenteno.common.fentenoScope
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.managers.PLYSessionManager
import io.fenteno.models.Flow
import io.fenteno.views.presentation.PLYPresentationViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The flow on screen: its steps (the last one is shown), the flow it belongs to, and the
 * callback that receives its outcome when it stops. A flow shown over a running one keeps that
 * one aside until it stops.
 */
internal object PLYFlowManager {

    private const val KEY_QUEUE = "ply_flow_queue"
    private const val KEY_FLOW = "ply_flow_running"
    private const val KEY_RUNNING = "ply_flow_is_running"

    @Volatile
    private var running = false

    /** Receives the flow's outcome once it stops. */
    @Volatile
    var closeCallback: ((PLYPresentationOutcome) -> Unit)? = null

    /** The outcome the flow stops with; without one it stops as closed by its button. */
    @Volatile
    var pendingOutcome: PLYPresentationOutcome? = null

    private val steps = mutableListOf<PLYPresentationBase.Loaded>()

    val queue: List<PLYPresentationBase.Loaded>
        get() = synchronized(steps) { steps.toList() }

    @Volatile
    var runningFlow: Flow? = null
        private set

    @Volatile
    var fromActionId: String? = null
        private set

    @Volatile
    var transitionType: String? = null
        private set

    private var customScreenJob: Job? = null

    /** A flow kept aside while another one is shown over it. */
    private class Suspended(
        val callback: ((PLYPresentationOutcome) -> Unit)?,
        val steps: List<PLYPresentationBase.Loaded>,
        val flow: Flow?,
        val fromActionId: String?,
        val pendingOutcome: PLYPresentationOutcome?,
        val listener: PLYFlowListener?,
    )

    private val suspended = ArrayDeque<Suspended>()

    /**
     * Keeps the running flow aside while another one is shown over it; it runs again, with its
     * own steps, callback and listener, once that one stops.
     */
    fun suspendRunning() {
        if (!running) return
        synchronized(steps) {
            suspended.addLast(
                Suspended(closeCallback, steps.toList(), runningFlow, fromActionId, pendingOutcome,
                    PLYPresentationViewController.flowListener)
            )
            steps.clear()
        }
        closeCallback = null
        runningFlow = null
        fromActionId = null
        pendingOutcome = null
    }

    fun isRunning(): Boolean = running

    fun setRunning(running: Boolean) {
        this.running = running
    }

    fun setFromActionId(actionId: String?) {
        fromActionId = actionId
    }

    fun setTransitionType(type: String?) {
        transitionType = type
    }

    /** Makes [presentation] the shown step; with [notify] it also becomes the last displayed one. */
    fun update(presentation: PLYPresentationBase.Loaded, notify: Boolean = true) {
        synchronized(steps) {
            if (steps.lastOrNull()?.requestId != presentation.requestId) steps.add(presentation)
        }
        if (notify) PLYSessionManager.lastDisplayedPresentation = presentation
    }

    /** Drops the shown step; false when no step is left to show. */
    fun popLastStep(): Boolean = synchronized(steps) {
        steps.removeLastOrNull()
        steps.isNotEmpty()
    }

    fun flowDisplayed(flow: Flow?) {
        runningFlow = flow
    }

    fun flowRemoved(flow: Flow) {
        if (runningFlow == flow) runningFlow = null
    }

    /** Back from the shown step: the one before it shows again, or, with none, the flow closes. */
    fun back() {
        if (queue.size > 1) popLastStep() else closeRequested()
    }

    /** The user or an action asks to close the flow: its presentation's onCloseRequested, then stop. */
    fun closeRequested() {
        if (!running) return
        queue.firstOrNull()?.onCloseRequested?.invoke()
        stop()
    }

    /** Ends the flow and hands its outcome to [closeCallback], once. */
    fun stop() {
        if (!running) return
        running = false
        val callback = closeCallback
        closeCallback = null
        val last = synchronized(steps) { steps.lastOrNull().also { steps.clear() } }
        val outcome = pendingOutcome ?: PLYPresentationOutcome(presentation = last)
        pendingOutcome = null
        runningFlow = null
        fromActionId = null
        resumeSuspended()
        callback?.invoke(outcome.copy(presentation = outcome.presentation ?: last))
    }

    /** Runs again the flow kept aside under the one that just stopped, if any. */
    private fun resumeSuspended() {
        val outer = synchronized(steps) {
            suspended.removeLastOrNull()?.also { steps.addAll(it.steps) }
        } ?: return
        running = true
        closeCallback = outer.callback
        runningFlow = outer.flow
        fromActionId = outer.fromActionId
        pendingOutcome = outer.pendingOutcome
        PLYPresentationViewController.flowListener = outer.listener
    }

    fun saveState(outState: Bundle) {
        outState.putParcelableArrayList(KEY_QUEUE, ArrayList(queue))
        outState.putParcelable(KEY_FLOW, runningFlow)
        outState.putBoolean(KEY_RUNNING, running)
    }

    fun restoreState(savedState: Bundle) {
        val restored = savedState.getParcelableArrayList<PLYPresentationBase.Loaded>(KEY_QUEUE).orEmpty()
        synchronized(steps) {
            steps.clear()
            steps.addAll(restored)
        }
        runningFlow = savedState.getParcelable(KEY_FLOW)
        running = savedState.getBoolean(KEY_RUNNING, running)
    }

    /**
     * Asks for the host app's screen of a CLIENT presentation. The host draws CLIENT presentations
     * itself, so the listener is told that no screen was given, and the step is still reported.
     */
    fun requestCustomScreen(containerId: Int, presentation: PLYPresentationBase.Loaded, flowListener: PLYFlowListener?) {
        customScreenJob?.cancel()
        customScreenJob = fentenoScope.launch(Dispatchers.Main) {
            flowListener?.onCustomScreenLoaded(containerId, null, presentation)
        }
    }

    /** Cancels a custom screen request still pending. */
    fun cancelPresentationDeferred() {
        customScreenJob?.cancel()
        customScreenJob = null
    }
}
