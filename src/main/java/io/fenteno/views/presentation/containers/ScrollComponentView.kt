package io.fenteno.views.presentation.containers

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import io.fenteno.ext.Direction
import io.fenteno.internal.presentation.models.Scroll
import io.fenteno.views.presentation.PresentationProperties
import io.fenteno.views.presentation.views.ComponentContent
import io.fenteno.views.presentation.views.FentenoView
import kotlin.math.roundToInt

/**
 * A scroll: its child scrolled vertically, or horizontally. A horizontal scroll counts as pages the
 * children of its child (one page a view width), which the page controls of the presentation show.
 */
@SuppressLint("ViewConstructor")
internal class ScrollComponentView(
    context: Context,
    scroll: Scroll,
    properties: PresentationProperties?,
) : FrameLayout(context), ComponentContent {

    val isHorizontal = scroll.direction == Direction.horizontal

    private val child: FentenoView? = scroll.child?.let { FentenoView(context, it, properties) }

    /** Told the number of pages and the page on screen whenever a horizontal scroll moves. */
    var onPageChanged: ((count: Int, current: Int) -> Unit)? = null
        set(value) {
            field = value
            notifyPage()
        }

    private val scroller: ViewGroup = if (isHorizontal) {
        HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
    } else {
        ScrollView(context).apply { isFillViewport = true }
    }

    init {
        child?.let {
            scroller.addView(it, if (isHorizontal) LayoutParams(WRAP_CONTENT, MATCH_PARENT) else LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        addView(scroller, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        if (isHorizontal) scroller.setOnScrollChangeListener { _, _, _, _, _ -> notifyPage() }
    }

    private fun notifyPage() {
        val listener = onPageChanged ?: return
        val count = child?.content?.let { (it as? ComponentContent)?.childViews()?.size } ?: 0
        val current = if (width > 0) (scroller.scrollX.toFloat() / width).roundToInt() else 0
        listener(count.coerceAtLeast(1), current)
    }

    override fun childViews(): List<FentenoView> = listOfNotNull(child)
}
