/*
 * Hosts a loaded presentation inside a Material bottom sheet that has its own scrim view. The
 * presentation, request and transition are read lazily from the fragment arguments. onViewCreated
 * fades the scrim in, starts loading the presentation view into the sheet container, and sets the
 * sheet's behavior and height. Pushed steps and every flow-listener callback go to a
 * PushableContainerDelegate, which also finds the enclosing flow listener and dismisses the
 * container. A slide-out exit is drawn by hand, with the scrim and sheet driven by property
 * animators.
 */
package io.fenteno.views.flows.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import io.fenteno.views.presentation.models.resolveHeightPx
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Base fragment for bottom-sheet presentations.
 */
internal abstract class PLYFlowBottomSheetFragment : Fragment(), PLYPushableContainer, PLYFlowListener {

    /**
     * Set by loadPresentation once its coroutine finishes. It stays null before that and for
     * CLIENT presentations. onStop purges its view-model state only when the fragment is being
     * removed.
     */
    var presentationView: PLYPresentationView? = null
    /**
     * Assigned in onViewCreated, then used by the enter and exit animations and by the sheet
     * callback that drives alpha while dragging.
     */
    var scrimView: View? = null

    // Handles pushed steps and the lookup of the enclosing flow listener.
    private val pushDelegate: PushableContainerDelegate by lazy { PushableContainerDelegate(this) }

    /**
     * Null when the "presentation" argument is absent. loadPresentation then asks the flow
     * listener to build a view from request instead.
     */
    val presentation: PLYPresentationBase.Loaded? by lazy {
        arguments?.getParcelable<PLYPresentationBase.Loaded>("presentation")
    }

    internal val request: PLYPresentationRequest? by lazy {
        arguments?.getParcelable<PLYPresentationRequest>("request")
    }

    val transition: PLYTransition? by lazy {
        arguments?.getParcelable<PLYTransition>("transition")
    }

    /**
     * Height ratio (0.0 - 1.0) to use when the transition doesn't specify one.
     */
    abstract val defaultHeightRatio: Float

    /**
     * Whether the bottom sheet can be dismissed by swiping down.
     */
    abstract override val isDismissible: Boolean

    /**
     * See [PLYPushableContainer.pushedStepCount].
     */
    override val pushedStepCount: Int get() = pushDelegate.pushedStepCount

    /**
     * Pushed-step bookkeeping lives entirely in the delegate, so pushedStepCount, pushStep and
     * popPushedStep share its state.
     */
    override fun popPushedStep(): Boolean = pushDelegate.popPushedStep()

    override fun pushStep(presentation: PLYPresentationBase.Loaded) {
        pushDelegate.pushStep(presentation)
    }

    // PLYFlowListener callbacks are relayed to the nearest flow listener.
    override fun onCloseRequested(all: Boolean) {
        // When no enclosing flow listener is found, this and the other relayed callbacks do
        // nothing, and onPresentationRequest returns null.
        pushDelegate.findFlowListener()?.onCloseRequested(all)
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

    override fun onPresentationReady(presentation: PLYPresentationBase.Loaded) {
        pushDelegate.findFlowListener()?.onPresentationReady(presentation)
    }

    override suspend fun onPresentationRequest(
        context: Context,
        request: PLYPresentationRequest?
    ): PLYPresentationView? {
        return pushDelegate.findFlowListener()?.onPresentationRequest(context, request)
    }

    /**
     * Compute the bottom-sheet height in pixels.
     * @param screenHeightPx the device screen height in pixels
     */
    internal open fun computeHeightPx(screenHeightPx: Int): Int {
        // transition may be null. defaultHeightRatio is passed as the fallback ratio for
        // resolveHeightPx.
        return transition.resolveHeightPx(screenHeightPx, defaultHeightRatio)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only the ply_slide_out_bottom exit is intercepted. Every other enter or exit uses the
        // default animation.
        if (!enter && nextAnim == R.anim.ply_slide_out_bottom) {
            val durationMs = resources.getInteger(
                android.R.integer.config_mediumAnimTime
            ).toLong()

            // The scrim fades and the sheet slides down by its own height over the same medium
            // duration, so the sheet leaves the screen entirely.
            scrimView?.animate()?.alpha(0f)?.setDuration(durationMs)?.start()
            view?.findViewById<View>(R.id.ply_bottom_sheet_container)?.let { sheet ->
                sheet.animate()
                    .translationY(sheet.height.toFloat())
                    .setDuration(durationMs)
                    .start()
            }

            // The returned fade gives the fragment transition the same duration as the property
            // animations, so both finish together.
            return AlphaAnimation(1f, 0f).apply { duration = durationMs }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ply_flow_modal_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flowListener = pushDelegate.findFlowListener()
        val container = view.findViewById<FrameLayout>(R.id.ply_bottom_sheet_container)
        scrimView = view.findViewById(R.id.ply_bottom_sheet_scrim)

        // loadPresentation only launches a coroutine, so the sheet behavior and height are
        // configured right away. The presentation view is added later.
        animateScrimIn()
        loadPresentation(flowListener, container)
        configureBottomSheetBehavior(container)
    }

    override fun onStop() {
        super.onStop()
        // isRemoving separates a real removal from a plain stop, such as the app going to the
        // background. State is purged only on removal.
        if (isRemoving) {
            presentationView?.purgeViewModelState()
        }
    }

    private fun animateScrimIn() {
        // Skip the fade-in when a scrim is already showing underneath.
        if (pushDelegate.hasExistingScrim()) return

        // The scrim becomes visible at once, then fades to full opacity over 200 ms after a 300 ms
        // delay.
        scrimView?.apply {
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(200)
                .setStartDelay(300)
                .start()
        }
    }

    private fun configureBottomSheetBehavior(container: FrameLayout) {
        // With skipCollapsed, the sheet never rests at a peek height. Hiding and dragging both
        // follow isDismissible, so a non-dismissible sheet cannot be swiped away.
        val behavior = BottomSheetBehavior.from(container).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = isDismissible
            isDraggable = isDismissible
        }

        (container.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior

        // Set height from computed fraction
        val screenHeightPx = resources.displayMetrics.heightPixels
        val heightPx = computeHeightPx(screenHeightPx)
        container.layoutParams.height = heightPx

        // Keep corner radius visible at all heights (BG outline provider)
        container.outlineProvider = ViewOutlineProvider.BACKGROUND
        // Clipping children to the background outline keeps the rounded corners visible over the
        // content.
        container.clipToOutline = true

        // Needed so the height assigned on the existing layout params takes effect.
        container.requestLayout()

        // Drive scrim alpha on the custom scrim view
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative slideOffset: the sheet is being dragged below its resting position
                if (slideOffset < 0f) {
                    // The scrim fades in proportion to the drag. For example, slideOffset −0.3
                    // gives alpha 0.7, and −1 (fully hidden) gives 0. Upward offsets leave alpha
                    // unchanged.
                    scrimView?.alpha = 1f - abs(slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching STATE_HIDDEN is only possible when isDismissible is true, since
                // isHideable is tied to it.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    scrimView?.visibility = View.GONE
                    // Sheet was swiped away: dismiss the container.
                    pushDelegate.dismissContainer()
                }
            }
        })
    }

    /**
     * Picks one of three sources for the view. A CLIENT presentation is handed to PLYFlowManager
     * as a custom screen. Any other loaded presentation builds its own view. With no presentation
     * argument, the flow listener builds one from request.
     */
    private fun loadPresentation(flowListener: PLYFlowListener?, container: FrameLayout) {
        viewLifecycleOwner.lifecycleScope.launch {
            val current = presentation
            val loadedView = if (current != null) {
                if (current.type == PLYPresentationType.CLIENT) {
                    // Yields null, so nothing is added to the container here; the custom screen is
                    // requested with the container's id.
                    PLYFlowManager.requestCustomScreen(container.id, current, flowListener)
                    null
                } else {
                    current.buildView(
                        requireContext(),
                        PLYPresentationDisplayMode.DEFAULT,
                        current.request
                    )
                }
            } else {
                // Suspends until the listener returns a view. The result is null when there is no
                // flow listener.
                flowListener?.onPresentationRequest(requireContext(), request)
            }
            presentationView = loadedView
            presentationView?.let {
                // Index 0 puts the presentation beneath any children the container already holds.
                container.addView(it, 0)
            }
        }
    }
}
