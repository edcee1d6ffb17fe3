package io.fenteno.views.presentation

import io.fenteno.ext.ComponentState
import io.fenteno.ext.Fenteno
import io.fenteno.internal.presentation.models.Component
import io.fenteno.models.PLYPlan
import io.fenteno.models.SelectType
import io.fenteno.views.flows.PLYFlowListener

/**
 * Keeps the state of the presentation on screen: its selections, and the flow listener that
 * shows its steps. The listener is one slot, reached as a property or through its get/set
 * functions.
 */
internal object PLYPresentationViewController {

    @get:JvmName("currentFlowListener")
    @set:JvmName("updateFlowListener")
    @Volatile
    var flowListener: PLYFlowListener? = null

    /** The presentation the user acts on now. */
    @Volatile
    var currentProperties: PresentationProperties? = null

    fun getFlowListener(): PLYFlowListener? = flowListener

    fun setFlowListener(listener: PLYFlowListener?) {
        flowListener = listener
    }

    fun applySelectedForPlan(component: Component?, planId: String?) {
        currentProperties?.selectedPlanId = planId
        component?.state = ComponentState.selected
        currentProperties?.onChange?.invoke()
    }

    fun applySelectedForPresentation(component: Component?, presentationId: String?) {
        currentProperties?.selectedPresentationId = presentationId
        component?.state = ComponentState.selected
        currentProperties?.onChange?.invoke()
    }

    /**
     * A unique or radio select keeps only the tapped options; a multiple one adds them, or removes
     * them when all were already selected.
     */
    fun applySelectedForOptions(selectId: String, options: List<String>?, properties: PresentationProperties?) {
        val target = properties ?: currentProperties ?: return
        val tapped = options.orEmpty()
        val select = target.presentation.selects?.firstOrNull { it.id == selectId }
        val current = target.selectedOptions?.get(selectId).orEmpty()
        val updated = when {
            select?.type != SelectType.MULTIPLE -> tapped
            current.containsAll(tapped) -> current - tapped.toSet()
            else -> (current + tapped).distinct()
        }
        target.selectedOptions = target.selectedOptions.orEmpty() + (selectId to updated)
        target.onChange?.invoke()
    }

    /** The plan named by the action, else the plan selected in the presentation. */
    suspend fun getPlanToPurchase(planVendorId: String?, properties: PresentationProperties?): PLYPlan? =
        (planVendorId ?: (properties ?: currentProperties)?.selectedPlanId)?.let { Fenteno.plan(it) }

    /** Returns the presentation's components to their normal state. */
    fun resetToNormalState(properties: PresentationProperties?) {
        fun reset(component: Component) {
            component.state = ComponentState.normal
            (component as? io.fenteno.internal.presentation.models.ParentComponent)?.components()?.forEach { reset(it) }
        }
        val target = properties ?: currentProperties ?: return
        target.presentation.rootComponent()?.let { reset(it) }
        target.onChange?.invoke()
    }
}
