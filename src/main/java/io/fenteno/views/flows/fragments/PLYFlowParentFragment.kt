/*
 * Hosts a multi-step flow inside a child fragment container built in code, adding each step as a
 * child fragment picked by its transition type: drawer, popin dialog, modal or basic. It starts
 * from either a loaded presentation or a request read from its arguments, installs itself as the
 * flow listener on PLYPresentationViewController, and reacts to next-step, custom-screen, close
 * and back callbacks. Steps reachable through non-conditional open_flow_step actions are
 * prefetched into PresentationRegistry under a StepActionKey, so the request-based showStep can
 * reuse them. Flow state is shared through PLYFlowManager (queue, back, closeRequested, save and
 * restore), and the container id is saved so that restored child fragments find their container
 * again. Back navigation first pops steps pushed inside a PLYPushableContainer, then the child
 * back stack, and only then closes the flow.
 */
package io.fenteno.views.flows.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import io.fenteno.ext.ActionType
import io.fenteno.ext.PLYCustomScreen
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.Fenteno
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.internal.presentation.PresentationRegistry
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.debug.DebugData
import io.fenteno.views.debug.attachOrDetachDebugButton
import io.fenteno.views.flows.PLYFlowActivity
import io.fenteno.views.flows.PLYFlowListener
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.flows.PLYPushableContainer
import io.fenteno.views.flows.StepActionKey
import io.fenteno.views.presentation.PLYPresentationView
import io.fenteno.views.presentation.PLYPresentationViewController
import io.fenteno.views.presentation.models.PLYTransition
import io.fenteno.views.presentation.models.PLYTransitionType
import io.fenteno.views.setTransitionAnimation
import kotlinx.coroutines.launch

/**
 * onViewCreated and onResume install this instance as the PLYFlowListener, so presentation
 * callbacks reach the flow host that is currently shown.
 */
internal class PLYFlowParentFragment : Fragment(), PLYFlowListener {

    companion object {
        /**
         * Bundle key under which the generated container id survives recreation.
         */
        private const val KEY_FRAGMENT_CONTAINER_ID = "ply_flow_fragment_container_id"

        /**
         * Factory for a presentation that is already loaded; a null argument is simply not
         * written, so the matching lazy getter later returns null.
         */
        fun newInstance(
            presentation: PLYPresentationBase.Loaded? = null,
            transition: PLYTransition? = null,
        ): PLYFlowParentFragment {
             return PLYFlowParentFragment().apply {
                 arguments = Bundle().apply {
                     presentation?.let { putParcelable("presentation", it) }
                     transition?.let { putParcelable("transition", it) }
                 }
            }
        }

        /**
         * Factory for request mode, where the request is always written and the step is loaded
         * later or taken from the prefetch registry.
         */
        fun newInstance(
            request: PLYPresentationRequest,
            transition: PLYTransition? = null
        ): PLYFlowParentFragment {
            return PLYFlowParentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("request", request)
                    transition?.let { putParcelable("transition", it) }
                }
            }
        }
    }

    /**
     * Read lazily from the arguments set by newInstance; null when the fragment was built from a
     * request instead.
     */
    private val initialPresentation: PLYPresentationBase.Loaded? by lazy {
        arguments?.getParcelable("presentation")
    }

    private val initialRequest: PLYPresentationRequest? by lazy {
        arguments?.getParcelable("request")
    }

    private val initialTransition: PLYTransition? by lazy {
        arguments?.getParcelable("transition")
    }

    /**
     * Stays 0 until onCreateView assigns it; every showStep adds its child fragment to the view
     * with this id.
     */
    private var fragmentContainerId = 0
    /**
     * Set in onSaveInstanceState and cleared in onStart; onDestroy skips the flow tear-down while
     * it is true.
     */
    private var wasStateSaved = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed with it. A non-dismissible step with no pushed
        // steps swallows the back press; once any step has been pushed, back still pops it.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If the topmost child is not a PLYPushableContainer, the dismiss check is skipped
                // and back is handled normally.
                val current = childFragmentManager.fragments.lastOrNull() as? PLYPushableContainer
                if (current != null && !current.isDismissible && current.pushedStepCount == 0) {
                    // Do nothing when the current step can't be dismissed
                    return
                }
                handleBackPressed()
            }
        })

        // Initial tracking of the displayed flow
        initialPresentation?.let { PLYFlowManager.flowDisplayed(it.flow) }

        val containerView = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        // getInt returns 0 when the key is absent, and takeIf treats 0 as missing, so a fresh id
        // is generated only on first creation. Reusing the saved id lets restored child fragments
        // attach to a container with the id they were added to.
        fragmentContainerId = savedInstanceState?.getInt(KEY_FRAGMENT_CONTAINER_ID)?.takeIf { it != 0 }
            ?: View.generateViewId()

        val fragmentContainerView = FragmentContainerView(requireContext()).apply {
            id = fragmentContainerId
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        containerView.addView(fragmentContainerView)

        return containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before any step starts, so callbacks from the first step already reach this
        // fragment.
        PLYPresentationViewController.setFlowListener(this)

        PLYLogger.d("PLYFlowParentFragment.onViewCreated: initialPresentation=${initialPresentation != null}, initialRequest=${initialRequest != null}, initialTransition=${initialTransition?.type}")

        // On recreation the child fragments come back through the FragmentManager, so no step is
        // shown again; only the flow manager's state is restored.
        if (savedInstanceState != null) {
            // Fragment was recreated: restore the flow state.
            PLYFlowManager.restoreState(savedInstanceState)
            syncDebugButtonOverlay()
            return
        }

        // Fresh creation (first open): launch via showStep
        when {
            initialPresentation != null -> {
                // An explicit transition from the arguments wins; otherwise the presentation's
                // displayMode decides how the first step appears.
                val transition = initialTransition ?: initialPresentation!!.displayMode
                // Inside PLYFlowActivity the first step gets no back-stack entry, so a back press
                // on it goes straight to the close branch of handleBackPressed; elsewhere it is
                // recorded like any later step.
                showStep(initialPresentation!!, transition, addToBackStack = activity !is PLYFlowActivity)
            }
            initialRequest != null -> {
                showStep(initialRequest!!, initialTransition, addToBackStack = activity !is PLYFlowActivity)
            }
        }
        syncDebugButtonOverlay()
    }

    override fun onStart() {
        super.onStart()
        // Set to false when the fragment become visible again after having been stopped
        wasStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks that state was saved, so a destroy that follows does not tear down flow state that
        // may still be restored.
        wasStateSaved = true
        // Persists the container id for the lookup in onCreateView.
        outState.putInt(KEY_FRAGMENT_CONTAINER_ID, fragmentContainerId)
        PLYFlowManager.saveState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Don't clean up on configuration change, the fragment will be recreated
        @Suppress("DEPRECATION")
        if (activity?.isChangingConfigurations == true) return

        // Flow fully terminated: clean up flow state.
        if (!wasStateSaved && PLYPresentationViewController.getFlowListener() === this) {
            PLYPresentationViewController.setFlowListener(null)
            PLYFlowManager.cancelPresentationDeferred()
            if (PLYFlowManager.closeCallback != null) {
                PLYFlowManager.setRunning(true)
            }
            PLYFlowManager.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-registers in case another host became the listener while this one was paused.
        PLYPresentationViewController.setFlowListener(this)

        // Re-notify current presentation so the activity updates its UI
        PLYFlowManager.queue.lastOrNull()?.let { current ->
            PLYFlowManager.update(current, notify = false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Flushes queued child transactions before the flow is reported as removed.
        childFragmentManager.executePendingTransactions()

        initialPresentation?.flow?.let {
            PLYFlowManager.flowRemoved(it)
        }
    }

    /**
     * A null request becomes a default PLYPresentationRequest; its contentId is stored, a new
     * presentation is configured, and the returned view is built from the request in DEFAULT
     * display mode.
     */
    override suspend fun onPresentationRequest(
        context: Context,
        request: PLYPresentationRequest?,
    ): PLYPresentationView {
        // If request is null, initialize request
        val realRequest = request ?: PLYPresentationRequest()
          PLYStoreManager.contentId = realRequest.contentId
          PLYPresentationManager.configureNewPresentation(realRequest, true, null)
          return PLYPresentationView(
              context,
              bundleOf(
                  "request" to realRequest,
                  "displayMode" to "DEFAULT"
              )
          )
    }

    override fun onPresentationReady(presentation: PLYPresentationBase.Loaded) {
        // Launched on lifecycleScope, so the prefetch is cancelled together with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            prefetchNextSteps(presentation)
        }
    }

    /**
     * Copies close and back button visibility from the last queued presentation, defaulting both
     * to true when the queue is empty, and takes the background color from the transition; the new
     * step is always added to the back stack.
     */
    override fun onNextStepRequest(actionId: String, isConditional: Boolean, transition: PLYTransition?) {
        PLYFlowManager.setFromActionId(actionId)

        val previousPresentation = PLYFlowManager.queue.lastOrNull()
        val flow = PLYFlowManager.runningFlow
        val backgroundColor = transition?.backgroundColors?.color()
        val displayCloseButton = previousPresentation?.displayCloseButton ?: true
        val displayBackButton = previousPresentation?.displayBackButton ?: true

        showStep(
            PLYPresentationRequest(
                displayCloseButton = displayCloseButton,
                displayBackButton = displayBackButton,
                backgroundColor = backgroundColor,
                flow = flow,
                flowActionId = actionId,
                isConditionalFlowAction = isConditional,
                previousPresentation = previousPresentation
            ),
            transition = transition,
            addToBackStack = true
        )
    }

    override fun onCustomScreenLoaded(
        containerViewId: Int,
        customScreen: PLYCustomScreen?,
        presentation: PLYPresentationBase.Loaded
    ) {
        // The target is the topmost child, or, when that child is a pushable container with pushed
        // steps, that container's own topmost child; if either is missing, nothing changes.
        val currentFragment = childFragmentManager.fragments.lastOrNull()
            ?.let { fragment ->
                if (fragment is PLYPushableContainer && fragment.pushedStepCount > 0) {
                    fragment.childFragmentManager.fragments.lastOrNull() ?: return@let null
                } else {
                    fragment
                }
            } ?: return
        // Prefers the view with containerViewId inside the target, falling back to the target's
        // root view when it is a ViewGroup.
        val containerView = currentFragment.view?.findViewById<ViewGroup?>(containerViewId)
            ?: currentFragment.view as? ViewGroup
            ?: return
        // Clears any earlier custom content so screens never stack up in the container.
        containerView.removeAllViews()

        when (customScreen) {
            is PLYCustomScreen.View -> {
                containerView.addView(customScreen.view)
            }
            is PLYCustomScreen.Fragment -> {
                // Uses the container's id inside the target fragment's own child manager,
                // replacing whatever fragment was there.
                currentFragment.childFragmentManager.beginTransaction()
                    .apply {
                        replace(containerView.id, customScreen.fragment, null)
                        commit()
                    }
            }
            else -> {
                PLYLogger.w("No custom screen provided")
            }
        }

        // Reported as displayed and pushed to the flow manager even when no custom screen was
        // supplied.
        Fenteno.clientPresentationDisplayed(presentation)
        PLYFlowManager.update(presentation)
    }

    override fun onCloseRequested(all: Boolean) {
        // Ignores the request once the fragment is no longer attached or is being removed.
        if (!isAdded || isRemoving || isDetached) return
        if (all) {
            // popBackStack only queues a pop, so backStackEntryCount stays unchanged during the
            // loop; with 3 entries, 3 pops are queued.
            for (i in 0 until childFragmentManager.backStackEntryCount) {
                childFragmentManager.popBackStack()
            }
            // Then removes this host from its parent's back stack and reports the close; inside
            // PLYFlowActivity the activity is finished as well.
            parentFragmentManager.popBackStack()
            PLYFlowManager.closeRequested()
            if (activity is PLYFlowActivity) {
                activity?.supportFinishAfterTransition()
            }
        } else {
            handleBackPressed()
        }
    }

  private fun handleBackPressed() {
    if (!isAdded || isRemoving || isDetached) return
      // Check for pushed steps first (from PUSH navigation)
      val currentFragment = childFragmentManager.fragments.lastOrNull()
      // Pushed steps are undone first; the step count is tracked by the container, not by this
      // fragment's back stack.
      if (currentFragment is PLYPushableContainer && currentFragment.pushedStepCount > 0) {
          // PLYFlowManager.back() runs for every step undone, whether it was pushed or sat on the
          // back stack.
          PLYFlowManager.back()
          (currentFragment as PLYPushableContainer).popPushedStep()
          return
      }

      // Regular back stack navigation
      if (childFragmentManager.backStackEntryCount > 0) {
          PLYFlowManager.back()
          childFragmentManager.popBackStack()
      } else {
          // First step: close the flow
          parentFragmentManager.popBackStack()
          PLYFlowManager.closeRequested()
          if (activity is PLYFlowActivity) {
              requireActivity().supportFinishAfterTransition()
          }
      }
  }

    /**
     * True only when the new transition is DRAWER and the topmost child is already a drawer;
     * setTransitionAnimation receives it.
     */
    private fun isDrawerToDrawer(newType: PLYTransitionType?): Boolean =
        newType == PLYTransitionType.DRAWER && childFragmentManager.fragments.lastOrNull() is PLYFlowDrawerFragment

    private suspend fun prefetchNextSteps(presentation: PLYPresentationBase.Loaded) {
        try {
            for (action in presentation.actions) {
                // Only unconditional open_flow_step actions are fetched, each in DEFAULT display
                // mode with the current presentation as its predecessor.
                if (action.type == ActionType.open_flow_step && !action.conditional) {
                    val nextPresentation = PLYPresentationManager.getPresentation(
                        request = PLYPresentationRequest(
                            displayCloseButton = presentation.displayCloseButton,
                            displayBackButton = presentation.displayBackButton,
                            flow = presentation.flow,
                            flowActionId = action.actionId,
                            previousPresentation = presentation
                        ),
                        PLYPresentationDisplayMode.DEFAULT
                    )
                    presentation.flow?.let { flow ->
                        val flowId = flow.id
                        val stepId = flow.stepId
                        val version = flow.version
                        // The result is registered only when flow id, step id and version are all
                        // non-null; otherwise the fetch still happens, but it is not stored.
                        if (flowId != null && stepId != null && version != null) {
                            PresentationRegistry.registerStep(
                                StepActionKey(flowId, stepId, action.actionId, version),
                                nextPresentation
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure ends the whole loop, so the actions after the failing one are not
            // prefetched.
            PLYLogger.e("Error while prefetching flow next steps:", e)
        }
    }

    private fun showStep(
        presentation: PLYPresentationBase.Loaded,
        transition: PLYTransition?,
        addToBackStack: Boolean = true,
    ) {
        val newType = transition?.type
        // Records the transition name, or null when no transition was given.
        PLYFlowManager.setTransitionType(newType?.name)

          val currentFragment = childFragmentManager.fragments.lastOrNull()

          // Intercept PUSH: if the current topmost fragment supports pushing, push as overlay
          if (newType == PLYTransitionType.PUSH && currentFragment is PLYPushableContainer) {
              currentFragment.pushStep(presentation)
              lifecycleScope.launch { prefetchNextSteps(presentation) }
              return
          }

          val drawerToDrawer = isDrawerToDrawer(newType)

        // Unknown or missing transition types fall back to the basic fragment; the modal fragment
        // does not receive the transition.
        val fragment = when (newType) {
            PLYTransitionType.DRAWER -> PLYFlowDrawerFragment.newInstance(presentation, transition)
            PLYTransitionType.POPIN -> PLYFlowDialogFragment.newInstance(presentation, transition)
            PLYTransitionType.MODAL -> PLYFlowModalFragment.newInstance(presentation)
            else -> PLYFlowBasicFragment.newInstance(presentation)
        }

        childFragmentManager.beginTransaction()
            .setTransitionAnimation(newType, drawerToDrawer)
            .apply {
                if (addToBackStack) {
                    // The entry name comes from the step id, falling back to the current time in
                    // millis; stepId "s2" gives "step_s2".
                    val stepId = presentation.flow?.stepId ?: System.currentTimeMillis()
                    addToBackStack("step_$stepId")
                }
                // add rather than replace keeps earlier steps under the new one, so popping the
                // back stack reveals the previous step.
                add(fragmentContainerId, fragment, null)
                commit()
            }
    }

    /**
     * Request-based showStep: uses the prefetched presentation of the step when the registry
     * has one, otherwise creates the fragment in request mode.
     */
    private fun showStep(
        request: PLYPresentationRequest,
        transition: PLYTransition?,
        addToBackStack: Boolean = true,
    ) {
        val newType = transition?.type
        PLYFlowManager.setTransitionType(newType?.name)

        val drawerToDrawer = isDrawerToDrawer(newType)

        // Missing flow fields become empty strings in the key, while registration only ever
        // happens with non-null flow fields.
        val cached = PresentationRegistry
            .resolveByStep(
                StepActionKey(
                    request.flow?.id ?: "",
                    request.flow?.stepId ?: "",
                    request.flowActionId,
                    request.flow?.version.orEmpty()
                )
            )?.toPublic()

        // For PUSH intercept: push the prefetched presentation onto the current container
        if (newType == PLYTransitionType.PUSH && cached != null) {
            val currentFragment = childFragmentManager.fragments.lastOrNull()
            if (currentFragment is PLYPushableContainer) {
                showStep(cached, transition, addToBackStack)
                return
            }
        }

        // Each type gets the cached presentation when one exists and otherwise the request, with
        // the same fallback to the basic fragment as the loaded overload.
        val fragment = when (newType) {
            PLYTransitionType.DRAWER ->
                if (cached != null) PLYFlowDrawerFragment.newInstance(cached, transition)
                else PLYFlowDrawerFragment.newInstance(request, transition)
            PLYTransitionType.POPIN ->
                if (cached != null) PLYFlowDialogFragment.newInstance(cached, transition)
                else PLYFlowDialogFragment.newInstance(request, transition)
            PLYTransitionType.MODAL ->
                if (cached != null) PLYFlowModalFragment.newInstance(cached)
                else PLYFlowModalFragment.newInstance(request)
            else ->
                if (cached != null) PLYFlowBasicFragment.newInstance(cached)
                else PLYFlowBasicFragment.newInstance(request)
        }

        childFragmentManager.beginTransaction()
            .setTransitionAnimation(newType, drawerToDrawer)
            .apply {
                if (addToBackStack) {
                    val stepId = request.flow?.stepId ?: System.currentTimeMillis()
                    addToBackStack("step_$stepId")
                }
                add(fragmentContainerId, fragment, null)
                commit()
            }
    }

    private fun syncDebugButtonOverlay() {
        // The button shows only when the configuration flag is on and either session debug mode is
        // enabled or the initial presentation is a preview.
        val presentationDebugFeatureEnabled = PLYSessionManager.debugModeEnabled ||
            (initialPresentation?.preview == true)
        val view = view as? ViewGroup ?: return
        view.attachOrDetachDebugButton(
            enabled = PLYManager.configuration.presentationDebugFeatureEnabled && presentationDebugFeatureEnabled,
            debugModeEnabled = PLYSessionManager.debugModeEnabled,
            debugDataProvider = {
                DebugData(
                    Fenteno.getSdkVersion(),
                    PLYManager.storage.vendorUserId,
                    Fenteno.getAnonymousUserId(),
                    PLYFlowManager.queue.lastOrNull() ?: PLYSessionManager.lastDisplayedPresentation,
                )
            },
            onDebugModeChanged = {
                PLYSessionManager.debugModeEnabled = it
                syncDebugButtonOverlay()
            }
        )
    }

}
