/*
 * Hosts one presentation screen of a flow inside a fragment. A companion factory stores either a
 * loaded presentation or a request in the arguments, and onViewCreated reads them back. In a
 * coroutine tied to the view lifecycle, it builds the view itself, hands a client-type screen to
 * PLYFlowManager with the container id, or asks the parent fragment, if it is a PLYFlowListener,
 * to produce a view from the request. The resulting view goes into the empty FrameLayout made in
 * onCreateView, and its view-model state is purged when the fragment stops while being removed.
 */
package io.fenteno.views.flows.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.ext.presentation.PLYPresentationType
import io.fenteno.models.presentation.PLYPresentationRequest
import io.fenteno.views.flows.PLYFlowListener
import io.fenteno.views.flows.PLYFlowManager
import io.fenteno.views.presentation.PLYPresentationView
import kotlinx.coroutines.launch

internal class PLYFlowBasicFragment : Fragment() {

    private var presentationView: PLYPresentationView? = null
    private var request: PLYPresentationRequest? = null

    companion object {
        fun newInstance(presentation: PLYPresentationBase.Loaded) =
            PLYFlowBasicFragment().apply {
                arguments = bundleOf(
                    "presentation" to presentation
                )
            }

        internal fun newInstance(request: PLYPresentationRequest) =
            PLYFlowBasicFragment().apply {
                arguments = bundleOf(
                    "request" to request
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(requireContext()).apply {
            // A generated id lets requestCustomScreen target this container through view.id.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable, focusable root consumes touches so they do not fall through to views
            // beneath the fragment.
            isClickable = true
            isFocusable = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Purging only while removing keeps the state across stops where the fragment stays, such
        // as going to the background.
        if (isRemoving) {
            presentationView?.purgeViewModelState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = parentFragment as? PLYFlowListener
        // Each factory sets only one key, so the other read yields null.
        request = arguments?.getParcelable("request")
        val presentation = arguments?.getParcelable<PLYPresentationBase.Loaded>("presentation")

        viewLifecycleOwner.lifecycleScope.launch {
            // If both arguments were present, the presentation wins and the request is only kept
            // in the field.
            presentationView = if (presentation != null) {
                when (presentation.type) {
                    PLYPresentationType.CLIENT -> {
                        PLYFlowManager.requestCustomScreen(view.id, presentation, listener)
                        // The manager fills the container for client screens, so nothing is added
                        // here.
                        null
                    }
                    else -> {
                        presentation.buildView(
                            context = requireContext(),
                            displayMode = PLYPresentationDisplayMode.DEFAULT,
                            requestOverride = presentation.request
                        )
                    }
                }
            } else {
                // Without a parent listener this is null and the container stays empty.
                listener?.onPresentationRequest(
                    context = requireContext(),
                    request = request
                )
            }
            presentationView?.let {
                (view as? FrameLayout)?.addView(it)
            }
        }
    }
}
