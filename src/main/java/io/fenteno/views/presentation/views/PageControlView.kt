package io.fenteno.views.presentation.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import io.fenteno.internal.presentation.models.Style
import io.fenteno.views.px

/**
 * A page control: one dot per page of the paged scroll it follows, the current page's dot in the
 * selected color, the others in the unselected color.
 */
internal class PageControlView(context: Context) : LinearLayout(context), ComponentContent {

    private var selectedColor = Color.BLACK
    private var unselectedColor = Color.parseColor("#40000000")
    private var count = 0
    private var page = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows [count] pages with [current] the one on screen. */
    fun bind(count: Int, current: Int) {
        this.count = count
        this.page = current.coerceIn(0, (count - 1).coerceAtLeast(0))
        draw()
    }

    override fun applyStyle(style: Style) {
        StyleValues.color(style.selectedColor())?.let { selectedColor = it }
        StyleValues.color(style.unSelectedColor())?.let { unselectedColor = it }
        draw()
    }

    private fun draw() {
        removeAllViews()
        val size = px(DOT_DP).toInt()
        repeat(count) { index ->
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (index == page) selectedColor else unselectedColor)
                }
            }, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    private companion object {
        const val DOT_DP = 8f
    }
}
