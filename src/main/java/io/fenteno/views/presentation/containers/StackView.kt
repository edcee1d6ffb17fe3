/*
 * Lays out a stack's components as one LinearLayout row or column, building a FentenoView for each
 * and computing its layout params in one pass. Sizes come from the child's style along the main
 * and cross axes. Spacers and separators get defaults, and an equal distribution overrides every
 * main size with an even weight. Margins, the gap and the cross-axis gravity are then applied
 * before the child is added.
 */
package io.fenteno.views.presentation.containers

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import io.fenteno.internal.presentation.models.Separator
import io.fenteno.internal.presentation.models.Spacer
import io.fenteno.internal.presentation.models.Stack
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.presentation.views.ComponentContent
import io.fenteno.views.presentation.views.ComponentViews
import io.fenteno.views.presentation.views.FentenoView
import io.fenteno.views.presentation.views.StyleValues
import io.fenteno.views.px

/**
 * A vertical or horizontal stack: its children one after the other, [Stack.gap] apart. A spacer
 * without a size takes the room left; with the distribution "equal" (or "fill_equally") every
 * child gets the same share. A child sits across the stack where its own alignment says, else
 * where the stack's says, else in the middle.
 */
@SuppressLint("ViewConstructor")
internal class StackView(
    context: Context,
    private val stack: Stack,
    properties: PresentationProperties?,
    vertical: Boolean,
) : LinearLayout(context), ComponentContent {

    /**
     * Built once in component order; the index also decides which children get the gap.
     */
    private val children: List<FentenoView> = stack.components().map { FentenoView(context, it, properties) }

    init {
        orientation = if (vertical) VERTICAL else HORIZONTAL
        // Compared lowercase against three spellings; any other or null value keeps natural sizes.
        val equal = stack.distribution?.lowercase() in setOf("equal", "fill_equally", "fillequally")
        // The gap is converted with px; null gives 0.
        val gap = stack.gap?.let { px(it).toInt() } ?: 0
        val stackStyle = stack.style()
        children.forEachIndexed { index, child ->
            val style = child.component.style()
            // The main axis is the height in a vertical stack and the width in a horizontal one;
            // null means unspecified, so it wraps its content.
            var main = StyleValues.size(if (vertical) style.height else style.width)
            var cross = StyleValues.size(if (vertical) style.width else style.height)
            var weight = 0f
            when (val component = child.component) {
                is Spacer -> {
                    val size = StyleValues.size(style.size)
                    // A spacer with neither a main size nor a size gets weight 1 with main 0, so
                    // it takes the leftover room; two such spacers split that room evenly.
                    if (main == null && size == null) weight = 1f
                    main = main ?: size ?: 0
                    cross = cross ?: 0
                }
                is Separator -> {
                    val thickness = px(style.thickness ?: 1f).toInt()
                    // A separator runs along the stack when its isHorizontal differs from
                    // vertical. For example, a horizontal separator in a vertical stack gives
                    // false, so it becomes thickness high and full width; a null isHorizontal also
                    // counts as running across.
                    val alongStack = component.isHorizontal?.let { it != vertical } ?: false
                    if (alongStack) {
                        main = main ?: MATCH_PARENT
                        cross = cross ?: thickness
                    } else {
                        main = main ?: thickness
                        cross = cross ?: MATCH_PARENT
                    }
                }
                else -> {}
            }
            // This overrides any size, a spacer's included, so every child gets an equal share.
            if (equal) {
                main = 0
                weight = 1f
            }
            val params = if (vertical) {
                LayoutParams(cross ?: WRAP_CONTENT, main ?: WRAP_CONTENT, weight)
            } else {
                LayoutParams(main ?: WRAP_CONTENT, cross ?: WRAP_CONTENT, weight)
            }
            ComponentViews.applyMargins(params, style)
            // The gap is added to the child's own margin, before every child but the first.
            if (index > 0) {
                if (vertical) params.topMargin += gap else params.leftMargin += gap
            }
            // Only the cross-axis alignment is read; a gravity of 0 means none was given.
            val own = if (vertical) StyleValues.gravity(style.hAlign, null) else StyleValues.gravity(null, style.vAlign)
            val fromStack = if (vertical) StyleValues.gravity(stackStyle.hAlign, null) else StyleValues.gravity(null, stackStyle.vAlign)
            params.gravity = when {
                own != 0 -> own
                fromStack != 0 -> fromStack
                vertical -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.CENTER_VERTICAL
            }
            addView(child, params)
        }
    }

    override fun childViews(): List<FentenoView> = children
}
