/*
 * Shows a drawer step as a bottom sheet built on PLYFlowBottomSheetFragment, using 0.6 as the
 * default height ratio and a dismissible flag read from the transition. Its factories store a
 * loaded presentation or a request together with an optional transition.
 */
package io.fenteno.views.flows.fragments

import androidx.core.os.bundleOf
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.presentation.models.PLYTransition

/**
 * Bottom sheet fragment for drawer steps.
 * Uses [PLYFlowBottomSheetFragment] infrastructure with an intermediate
 * default height ratio of 0.6.
 */
internal class PLYFlowDrawerFragment : PLYFlowBottomSheetFragment() {

    override val defaultHeightRatio: Float = DEFAULT_HEIGHT_RATIO
    /**
     * A missing transition or a null dismissible flag both leave the drawer dismissible.
     */
    override val isDismissible: Boolean by lazy { transition?.dismissible ?: true }

    companion object {
        const val DEFAULT_HEIGHT_RATIO = 0.6f

        fun newInstance(
            presentation: PLYPresentationBase.Loaded,
            transition: PLYTransition? = null
        ): PLYFlowDrawerFragment = PLYFlowDrawerFragment().apply {
            // These keys use the same strings as the dialog fragment's argument keys.
            arguments = bundleOf(
                "presentation" to presentation,
                "transition" to transition
            )
        }

        fun newInstance(
            request: PLYPresentationRequest,
            transition: PLYTransition? = null
        ): PLYFlowDrawerFragment = PLYFlowDrawerFragment().apply {
            arguments = bundleOf(
                "request" to request,
                "transition" to transition
            )
        }
    }
}
