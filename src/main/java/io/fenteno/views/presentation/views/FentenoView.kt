package io.fenteno.views.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import io.fenteno.common.executeActions
import io.fenteno.common.fentenoScope
import io.fenteno.common.start
import io.fenteno.ext.ActionType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYLogger
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Component
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.px
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** What the view drawing a component's own content offers its [FentenoView]. */
internal interface ComponentContent {
    /** Draws the content in the component's current style. */
    fun applyStyle(style: io.fenteno.internal.presentation.models.Style) {}

    /** The views of the component's children, for containers. */
    fun childViews(): List<FentenoView> = emptyList()
}

/**
 * One component on screen: the view of its content inside a frame that carries the component's
 * style (background, border, corners, padding, opacity) and runs its actions when tapped.
 */
@SuppressLint("ViewConstructor")
internal class FentenoView(
    context: Context,
    val component: Component,
    private val properties: PresentationProperties?,
) : FrameLayout(context) {

    val content: View = ComponentViews.create(context, component, properties) { action -> runActions(listOf(action)) }

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val actions = component.actions.orEmpty()
        if (actions.isNotEmpty()) {
            isClickable = true
            setOnClickListener { runActions(actions) }
        }
        applyStyle()
    }

    /** Runs [actions] as one chain, as tapping this component does. */
    fun runActions(actions: List<Action>) {
        fentenoScope.launch {
            try {
                executeActions(actions) { action -> action.start(component, properties) }
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                PLYLogger.e("Actions of ${component.id ?: component::class.simpleName} failed: ${cause.message}", cause)
            }
        }
    }

    fun applyStyle() {
        val style = component.style()
        background = StyleValues.background(style)
        alpha = style.alpha ?: 1f
        val uniform = style.padding?.let { px(it).toInt() } ?: 0
        setPadding(
            style.paddingLeft?.let { px(it).toInt() } ?: uniform,
            style.paddingTop?.let { px(it).toInt() } ?: uniform,
            style.paddingRight?.let { px(it).toInt() } ?: uniform,
            style.paddingBottom?.let { px(it).toInt() } ?: uniform,
        )
        clipToOutline = style.cornerRadius != null
        (content as? ComponentContent)?.applyStyle(style)
    }

    /**
     * Sets this component's state from what the user selected, and its children's: a component is
     * selected when its select action names the selected plan, presentation or options, or when a
     * component around it is selected. Then each is drawn in the style of its state.
     */
    fun refresh(parentSelected: Boolean = false) {
        val selected = parentSelected || isSelectedIn(properties)
        component.state = if (selected) ComponentState.selected else ComponentState.normal
        applyStyle()
        (content as? ComponentContent)?.childViews()?.forEach { it.refresh(selected) }
    }

    private fun isSelectedIn(properties: PresentationProperties?): Boolean {
        properties ?: return false
        return component.actions.orEmpty().any { action ->
            when (action.type) {
                ActionType.select_plan -> action.planVendorId != null && action.planVendorId == properties.selectedPlanId
                ActionType.select_presentation ->
                    action.presentationVendorId != null && action.presentationVendorId == properties.selectedPresentationId
                ActionType.select_options -> {
                    val selectId = action.select?.id
                    val options = action.select?.options.orEmpty()
                    val chosen = selectId?.let { properties.selectedOptions?.get(it) }.orEmpty()
                    options.isNotEmpty() && chosen.containsAll(options)
                }
                else -> false
            }
        }
    }
}
