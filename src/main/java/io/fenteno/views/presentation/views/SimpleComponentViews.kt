/*
 * Two content views whose style is just the component's color. The separator fills its whole area
 * with that color, or with a faint default when the color is unset or unreadable.
 */
package io.fenteno.views.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import io.fenteno.internal.presentation.models.Style

/** A separator: a line in the component's color. */
internal class SeparatorView(context: Context) : View(context), ComponentContent {
    override fun applyStyle(style: Style) {
        setBackgroundColor(StyleValues.color(style.color()) ?: DEFAULT_COLOR)
    }

    private companion object {
        val DEFAULT_COLOR = Color.parseColor("#1F000000")
    }
}

/** A loader: a spinning indicator in the component's color. */
internal class LoaderView(context: Context) : ProgressBar(context), ComponentContent {
    init {
        isIndeterminate = true
    }

    override fun applyStyle(style: Style) {
        // With no readable color, the spinner keeps its current tint.
        StyleValues.color(style.color())?.let { indeterminateTintList = ColorStateList.valueOf(it) }
    }
}
