/*
 * Stacks a frame's components in a FrameLayout, the last one drawn on top. Each child is sized by
 * its style's width and height, or wraps its content. It is placed by its own gravity, else by the
 * frame's, else centered, with its margins applied.
 */
package io.fenteno.views.presentation.containers

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import io.fenteno.internal.presentation.models.Frame
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.presentation.views.ComponentContent
import io.fenteno.views.presentation.views.ComponentViews
import io.fenteno.views.presentation.views.FentenoView
import io.fenteno.views.presentation.views.StyleValues

/**
 * A z-stack: its children on top of one another, the last one on top, each placed where its own
 * alignment says, else where the stack's says, else in the middle.
 */
@SuppressLint("ViewConstructor")
internal class ZStackView(
    context: Context,
    frame: Frame,
    properties: PresentationProperties?,
) : FrameLayout(context), ComponentContent {

    private val children: List<FentenoView> = frame.components().map { FentenoView(context, it, properties) }

    init {
        val frameStyle = frame.style()
        // Computed once for all children as the fallback; 0 means the frame gives no alignment.
        val fromFrame = StyleValues.gravity(frameStyle.hAlign, frameStyle.vAlign)
        for (child in children) {
            val style = child.component.style()
            val own = StyleValues.gravity(style.hAlign, style.vAlign)
            val params = LayoutParams(
                StyleValues.size(style.width) ?: WRAP_CONTENT,
                StyleValues.size(style.height) ?: WRAP_CONTENT,
                if (own != 0) own else if (fromFrame != 0) fromFrame else Gravity.CENTER,
            )
            ComponentViews.applyMargins(params, style)
            addView(child, params)
        }
    }

    override fun childViews(): List<FentenoView> = children
}
