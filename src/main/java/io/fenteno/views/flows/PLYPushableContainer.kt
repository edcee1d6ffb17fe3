package io.fenteno.views.flows

import androidx.fragment.app.Fragment
import io.fenteno.R
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.views.flows.fragments.PLYFlowBasicFragment

/** A step container (sheet or dialog) on which further steps can be pushed. */
internal interface PLYPushableContainer {
    val isDismissible: Boolean

    /** Steps pushed on this container, not counting its own. */
    val pushedStepCount: Int

    fun pushStep(presentation: PLYPresentationBase.Loaded)

    /** Pops the last pushed step; false when there was none. */
    fun popPushedStep(): Boolean
}

/**
 * The pushing and lookups a container fragment shares: pushed steps are full-size fragments
 * stacked in the container's own view, each on the container's back stack.
 */
internal class PushableContainerDelegate(private val fragment: Fragment) {

    val pushedStepCount: Int
        get() = if (fragment.isAdded) fragment.childFragmentManager.backStackEntryCount else 0

    private fun containerId(): Int? {
        val view = fragment.view ?: return null
        return listOf(R.id.ply_bottom_sheet_container, R.id.ply_dialog_container)
            .firstOrNull { view.findViewById<android.view.View>(it) != null }
    }

    fun pushStep(presentation: PLYPresentationBase.Loaded) {
        val containerId = containerId() ?: return
        fragment.childFragmentManager.beginTransaction()
            .add(containerId, PLYFlowBasicFragment.newInstance(presentation))
            .addToBackStack("push_${presentation.flow?.stepId ?: System.currentTimeMillis()}")
            .commit()
    }

    fun popPushedStep(): Boolean {
        if (pushedStepCount == 0) return false
        fragment.childFragmentManager.popBackStack()
        return true
    }

    /** The nearest enclosing fragment that listens to the flow. */
    fun findFlowListener(): PLYFlowListener? {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent is PLYFlowListener) return parent
            parent = parent.parentFragment
        }
        return null
    }

    /** True when a container below this one already dims the screen. */
    fun hasExistingScrim(): Boolean {
        val siblings = fragment.parentFragmentManager.fragments
        val index = siblings.indexOf(fragment)
        return siblings.take(if (index < 0) siblings.size else index).any { it is PLYPushableContainer }
    }

    /** Closes this container's step. */
    fun dismissContainer() {
        findFlowListener()?.onCloseRequested(false)
    }
}
