package io.fenteno.views.debug

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * The drop target that removes the debug button: a round bin at the bottom centre, shown while the
 * button is dragged and highlighted while the finger is over it.
 */
@SuppressLint("ViewConstructor")
class DebugTrashBin(context: Context) : AppCompatTextView(context) {

    private val sizePx = (72 * context.resources.displayMetrics.density).toInt()
    private val background = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(IDLE_COLOR)
    }

    init {
        layoutParams = FrameLayout.LayoutParams(sizePx, sizePx, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = sizePx / 2
        }
        gravity = Gravity.CENTER
        text = "\u2715"
        setTextColor(Color.WHITE)
        setBackground(background)
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        deactivate()
        visibility = GONE
    }

    fun activate() {
        background.setColor(ACTIVE_COLOR)
        scaleX = 1.2f
        scaleY = 1.2f
    }

    fun deactivate() {
        background.setColor(IDLE_COLOR)
        scaleX = 1f
        scaleY = 1f
    }

    /** True when the screen point lies on the visible bin. */
    fun checkCollision(x: Float, y: Float): Boolean {
        if (visibility != VISIBLE) return false
        val bounds = Rect()
        getGlobalVisibleRect(bounds)
        return bounds.contains(x.toInt(), y.toInt())
    }

    private companion object {
        val IDLE_COLOR = Color.parseColor("#99000000")
        val ACTIVE_COLOR = Color.parseColor("#CCE53935")
    }
}
