package io.fenteno.views.flows

import android.content.Context
import io.fenteno.ext.PLYCustomScreen
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.models.PLYTransition

/** What a flow's steps ask of the fragment that shows the flow. */
internal interface PLYFlowListener {
    /** Builds the view of the step [request] asks for. */
    suspend fun onPresentationRequest(context: Context, request: PLYPresentationRequest?): PLYPresentationView?

    fun onPresentationReady(presentation: PLYPresentationBase.Loaded)

    fun onNextStepRequest(actionId: String, isConditional: Boolean, transition: PLYTransition?)

    fun onCustomScreenLoaded(containerViewId: Int, customScreen: PLYCustomScreen?, presentation: PLYPresentationBase.Loaded)

    /** Closes the current step, or the whole flow when [all]. */
    fun onCloseRequested(all: Boolean)
}
