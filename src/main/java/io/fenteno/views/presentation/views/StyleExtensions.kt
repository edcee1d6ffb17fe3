package io.fenteno.views.presentation.views

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import io.fenteno.internal.presentation.models.BackgroundGradient
import io.fenteno.internal.presentation.models.Font
import io.fenteno.internal.presentation.models.Style
import io.fenteno.views.putAlphaHexInFront
import io.fenteno.views.px

/**
 * Reading a component's [Style]: sizes are dp numbers in strings ("12"), or "fill" to take the
 * parent's size, or "fit" to wrap the content; colors are "#RRGGBB" or "#RRGGBBAA".
 */
internal object StyleValues {

    /** A layout size for [value]: MATCH_PARENT, WRAP_CONTENT or pixels; null when unset or unread. */
    fun size(value: String?): Int? {
        val text = value?.trim()?.lowercase() ?: return null
        return when (text) {
            "fill", "infinity", "max", "match", "100%" -> ViewGroup.LayoutParams.MATCH_PARENT
            "fit", "auto", "wrap" -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> text.removeSuffix("dp").toFloatOrNull()?.let { px(it).toInt() }
        }
    }

    fun color(value: String?): Int? {
        val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            Color.parseColor(putAlphaHexInFront(text))
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    /** Gravity of "left"/"leading", "center", "right"/"trailing" and "top", "center", "bottom". */
    fun gravity(hAlign: String?, vAlign: String?): Int {
        val horizontal = when (hAlign?.lowercase()) {
            "left", "leading", "start" -> Gravity.START
            "right", "trailing", "end" -> Gravity.END
            "center" -> Gravity.CENTER_HORIZONTAL
            else -> 0
        }
        val vertical = when (vAlign?.lowercase()) {
            "top" -> Gravity.TOP
            "bottom" -> Gravity.BOTTOM
            "center" -> Gravity.CENTER_VERTICAL
            else -> 0
        }
        return horizontal or vertical
    }

    /** The background of a styled component: its color or gradient, corners and border. */
    fun background(style: Style): GradientDrawable? {
        val gradient = style.backgroundGradient()
        val color = color(style.backgroundColor())
        val borderWidth = style.borderWidth ?: 0f
        val borderColor = color(style.borderColor()) ?: style.borderGradient()?.colors?.firstNotNullOfOrNull { color(it) }
        if (gradient == null && color == null && style.cornerRadius == null && (borderWidth <= 0f || borderColor == null)) {
            return null
        }
        return GradientDrawable().apply {
            val colors = gradient?.colors?.mapNotNull { color(it) }.orEmpty()
            when {
                colors.size >= 2 -> {
                    this.colors = colors.toIntArray()
                    orientation = orientation(gradient)
                }
                colors.size == 1 -> setColor(colors[0])
                color != null -> setColor(color)
                else -> setColor(Color.TRANSPARENT)
            }
            style.cornerRadius?.let { cornerRadius = px(it) }
            if (borderWidth > 0f && borderColor != null) setStroke(px(borderWidth).toInt(), borderColor)
        }
    }

    /** The gradient's direction from its angle in degrees, 0 pointing up, turning clockwise. */
    private fun orientation(gradient: BackgroundGradient?): GradientDrawable.Orientation {
        val angle = (((gradient?.angle ?: 180f) % 360f) + 360f) % 360f
        return when (((angle + 22.5f) / 45f).toInt() % 8) {
            0 -> GradientDrawable.Orientation.BOTTOM_TOP
            1 -> GradientDrawable.Orientation.BL_TR
            2 -> GradientDrawable.Orientation.LEFT_RIGHT
            3 -> GradientDrawable.Orientation.TL_BR
            4 -> GradientDrawable.Orientation.TOP_BOTTOM
            5 -> GradientDrawable.Orientation.TR_BL
            6 -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> GradientDrawable.Orientation.BR_TL
        }
    }

    /** The typeface of [font]: its family when named, bold for weights from semibold up. */
    fun typeface(font: Font?): Typeface {
        val weight = font?.weight?.lowercase()
        val bold = when (weight) {
            null -> false
            "semibold", "semi_bold", "bold", "heavy", "black", "extrabold", "extra_bold" -> true
            else -> (weight.toIntOrNull() ?: 400) >= 600
        }
        return Typeface.create(font?.name, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    /** A text decoration value is on unless it is absent, "none" or "false". */
    fun isOn(value: String?): Boolean = value != null && value.lowercase() !in setOf("none", "false", "")
}
