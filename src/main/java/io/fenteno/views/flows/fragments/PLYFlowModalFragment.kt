/*
 * Shows a modal step as a bottom sheet built on PLYFlowBottomSheetFragment that is always
 * dismissible. Its height is a fixed 0.98 of the screen height, and its factories store no
 * transition.
 */
package io.fenteno.views.flows.fragments

import androidx.core.os.bundleOf
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.models.presentation.PLYPresentationRequest

/**
 * Bottom sheet fragment for modal steps (nearly full-screen).
 * Uses [PLYFlowBottomSheetFragment] infrastructure with a near-maximum height.
 */
internal class PLYFlowModalFragment : PLYFlowBottomSheetFragment() {

    /**
     * The height ignores any transition: a 2400 px screen gives (2400 × 0.98).toInt() = 2352 px.
     */
    override fun computeHeightPx(screenHeightPx: Int): Int =
        (screenHeightPx * HEIGHT_RATIO).toInt()

    override val defaultHeightRatio: Float = HEIGHT_RATIO
    /**
     * Fixed at true, since a modal has no transition that could turn dismissal off.
     */
    override val isDismissible: Boolean = true

    companion object {
        const val HEIGHT_RATIO = 0.98f

        /**
         * Only the presentation key is set, so the base class reads a null transition.
         */
        fun newInstance(
            presentation: PLYPresentationBase.Loaded
        ): PLYFlowModalFragment = PLYFlowModalFragment().apply {
            arguments = bundleOf(
                "presentation" to presentation
            )
        }

        fun newInstance(
            request: PLYPresentationRequest
        ): PLYFlowModalFragment = PLYFlowModalFragment().apply {
            arguments = bundleOf(
                "request" to request
            )
        }
    }
}
