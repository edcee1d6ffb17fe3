/*
 * Shows one flow step in a dialog container over a background that fades to a dim color, with
 * content taken from the arguments set by either newInstance overload. onViewCreated builds the
 * content in a coroutine tied to the view lifecycle, sizes the container from the transition and
 * the screen metrics, and then starts the fade. Pushed steps, dismissal and scrim detection all go
 * through PushableContainerDelegate, and each PLYFlowListener callback is forwarded to the
 * listener that the delegate finds.
 */
package io.fenteno.views.flows.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.fenteno.R
import io.fenteno.ext.PLYCustomScreen
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.ext.presentation.PLYPresentationType
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.flows.PLYFlowListener
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.flows.PLYPushableContainer
import io.fenteno.views.flows.PushableContainerDelegate
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.models.PLYTransition
import io.fenteno.views.presentation.models.effectiveWidth
import io.fenteno.views.presentation.models.resolveHeightPx
import kotlinx.coroutines.launch

/**
 * Fragment that renders a flow step in a dialog container over a dimmed background.
 */
internal class PLYFlowDialogFragment : Fragment(), PLYPushableContainer, PLYFlowListener {

    /**
     * Each argument is read once, on first access, so arguments must already be set by
     * newInstance; exactly one of presentation or request is present.
     */
    private val presentation by lazy { getBundle()?.getParcelable<PLYPresentationBase.Loaded>(ARG_PRESENTATION) }
    private val request by lazy { getBundle()?.getParcelable<PLYPresentationRequest>(ARG_REQUEST) }
    private val transition by lazy { getBundle()?.getParcelable<PLYTransition>(ARG_TRANSITION) }
    /**
     * A missing transition or a null dismissible flag both make the dialog dismissible.
     */
    override val isDismissible: Boolean by lazy { transition?.dismissible ?: true }
    private var presentationView: PLYPresentationView? = null

    /**
     * Lazy so the delegate is created with this fragment only when a push, pop, dismissal or
     * listener lookup first needs it.
     */
    private val pushDelegate: PushableContainerDelegate by lazy {
        PushableContainerDelegate(this)
    }

    private fun getBundle(): Bundle? = arguments

    override fun pushStep(presentation: PLYPresentationBase.Loaded) {
        pushDelegate.pushStep(presentation)
    }

    override fun popPushedStep(): Boolean = pushDelegate.popPushedStep()

    override val pushedStepCount: Int
        get() = pushDelegate.pushedStepCount

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ply_flow_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flowListener = pushDelegate.findFlowListener()
        val container = view.findViewById<FrameLayout>(R.id.ply_dialog_container)
        val background = view.findViewById<LinearLayout>(R.id.ply_dialog_background)
        // The content may come from a suspending listener call, so it is resolved in a coroutine
        // that is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = presentation
            presentationView = if (loaded != null) {
                // Client screens are placed into the container by its view id, so no view is kept
                // here and nothing is added below.
                if (loaded.type == PLYPresentationType.CLIENT) {
                    PLYFlowManager.requestCustomScreen(
                        container.id,
                        presentation = loaded,
                        flowListener = flowListener
                    )
                    null
                } else {
                    loaded.buildView(requireContext(), PLYPresentationDisplayMode.DEFAULT, loaded.request)
                }
            } else {
                // With no loaded presentation, the parent listener builds the view from the
                // request; a missing listener leaves the container empty.
                flowListener?.onPresentationRequest(requireContext(), request)
            }
            // Index 0 keeps the content beneath any child views the layout already has.
            presentationView?.let {
                container.addView(it, 0)
            }
        }
        // A non-dismissible dialog ignores taps on the dimmed background.
        if (isDismissible)
            background.setOnClickListener {
                dismissContainer()
            }

        // Apply presentation height + width
        val displayMetrics = resources.displayMetrics
        // The transition may be null; the 0.5 ratio is passed as the fallback for the dialog
        // height.
        container.layoutParams.height = transition.resolveHeightPx(
            screenHeightPx = displayMetrics.heightPixels,
            defaultRatio = DEFAULT_HEIGHT_RATIO
        )
        // Width is measured inside the background padding: a 1080 px screen with 24 px on each
        // side gives 1032 px, which is passed along with the full width.
        val paddingH = background.paddingStart + background.paddingEnd
        val availableWidth = displayMetrics.widthPixels - paddingH
        // When no width is given, the width from the layout file is kept.
        transition.effectiveWidth()?.let {
            container.layoutParams.width = it.toPixels(displayMetrics.widthPixels, availableWidth)
        }
        // Clip children to match the container's rounded corners
        container.outlineProvider = ViewOutlineProvider.BACKGROUND
        // Without clipping, child content would draw over the rounded corners of the container
        // background.
        container.clipToOutline = true
        container.requestLayout()

        animateBackground(background)
    }

    private var colorAnimation: ValueAnimator? = null

    /**
     * Only the first container in a stack fades in a dim; a stacked dialog keeps a transparent
     * background so the dim does not get darker.
     */
    private fun animateBackground(background: LinearLayout) {
        // Skip dim animation if a container beneath already has a scrim
        if (pushDelegate.hasExistingScrim()) return

        // Fades from transparent to the parsed color over 400 ms, starting 200 ms after the call.
        val colorAnim = ValueAnimator.ofObject(
            ArgbEvaluator(),
            Color.TRANSPARENT,
            Color.parseColor("#B3000000")
        ).apply {
            duration = 400
            startDelay = 200
            addUpdateListener { animator ->
                val color = (animator as? ValueAnimator)?.animatedValue as? Int
                if (color != null) background.setBackgroundColor(color)
            }
        }
        colorAnimation = colorAnim
        colorAnim.start()
    }

    /**
     * isRemoving is true only when the fragment is leaving for good, so view-model state survives
     * an ordinary stop such as the app going to the background.
     */
    override fun onStop() {
        super.onStop()
        if (isRemoving) {
            presentationView?.purgeViewModelState()
        }
    }

    /**
     * Cancelling stops update callbacks from painting a background view that has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        colorAnimation?.cancel()
        colorAnimation = null
    }

    private fun dismissContainer() {
        pushDelegate.dismissContainer()
    }

    // PLYFlowListener — delegate to parent
    override fun onPresentationReady(presentation: PLYPresentationBase.Loaded) {
        // If no listener is found, the callback is dropped.
        pushDelegate.findFlowListener()?.onPresentationReady(presentation)
    }

    override suspend fun onPresentationRequest(
        context: Context,
        request: PLYPresentationRequest?
    ): PLYPresentationView? {
        // Returns null when no listener is found.
        return pushDelegate.findFlowListener()?.onPresentationRequest(context, request)
    }

    override fun onCustomScreenLoaded(
        containerViewId: Int,
        customScreen: PLYCustomScreen?,
        presentation: PLYPresentationBase.Loaded
    ) {
        pushDelegate.findFlowListener()?.onCustomScreenLoaded(containerViewId, customScreen, presentation)
    }

    override fun onNextStepRequest(actionId: String, isConditional: Boolean, transition: PLYTransition?) {
        pushDelegate.findFlowListener()?.onNextStepRequest(actionId, isConditional, transition)
    }

    override fun onCloseRequested(all: Boolean) {
        pushDelegate.findFlowListener()?.onCloseRequested(all)
    }

    companion object {
        private const val ARG_PRESENTATION = "presentation"
        private const val ARG_REQUEST = "request"
        private const val ARG_TRANSITION = "transition"
        const val DEFAULT_HEIGHT_RATIO = 0.5f

        /**
         * Stores a presentation that is already loaded, so onViewCreated builds its view directly
         * or hands it to a custom screen.
         */
        fun newInstance(
            presentation: PLYPresentationBase.Loaded,
            transition: PLYTransition? = null
        ): PLYFlowDialogFragment = PLYFlowDialogFragment().apply {
            arguments = bundleOf(
                ARG_PRESENTATION to presentation,
                ARG_TRANSITION to transition
            )
        }

        /**
         * Stores only a request, so the view is built later through the parent flow listener.
         */
        fun newInstance(
            request: PLYPresentationRequest,
            transition: PLYTransition? = null
        ): PLYFlowDialogFragment = PLYFlowDialogFragment().apply {
            arguments = bundleOf(
                ARG_REQUEST to request,
                ARG_TRANSITION to transition
            )
        }
    }
}
