/*
 * A round floating button that opens the debug bottom sheet on a tap and removes itself when
 * dropped on a trash bin. It starts invisible and shows only after it is placed: once the parent
 * has a size, it moves to the last saved spot, kept inside the margins, or else to the
 * bottom-right corner. Touch events drive everything. Down records the grab offset, move follows
 * the finger and switches the delete-hover look, and up or cancel deletes, opens the sheet, or
 * snaps to a side edge and saves that spot. The debug flag is held here, sent out through
 * onDebugModeChanged and set from outside by updateDebugState.
 */
package io.fenteno.views.debug

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import io.fenteno.R
import kotlin.math.abs

/**
 * dataProvider is called on each tap, so the sheet shows current values rather than the values at
 * construction.
 */
@SuppressLint("ViewConstructor")
class DebugFabButton(
    context: Context,
    val trashBin: DebugTrashBin,
    val dataProvider: () -> DebugData,
    initialDebugMode: Boolean,
    val onDebugModeChanged: (Boolean) -> Unit
) : AppCompatImageView(context), View.OnTouchListener {

    /**
     * The result is truncated, so at density 2.75, dp(60) is 165 and dp(16) is 44.
     */
    private fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()

    private var isDebugEnabled = initialDebugMode

    private val sizePx     = dp(60)
    private val marginPx   = dp(16)

    /**
     * dX and dY are the offset from the finger to the view's top-left corner in raw screen
     * coordinates, so the point where the view was grabbed stays under the finger while dragging.
     */
    private var dX = 0f
    private var dY = 0f
    private var startX = 0f
    private var startY = 0f
    /**
     * This guards the shrink and restore animations so they run once when the finger enters or
     * leaves the bin, not on every move event.
     */
    private var isHoveringDelete = false

    /**
     * init reads these keys and snapToEdge writes them. The default of -1 means no position has
     * been saved.
     */
    private val PREFS_NAME = "fenteno_debug_prefs"
    private val KEY_X = "fab_pos_x"
    private val KEY_Y = "fab_pos_y"

    init {
        setupUI()
        setOnTouchListener(this)

        // In init the view is usually not yet attached, so parent sizes would read 0. Placement
        // therefore waits for the first layout.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so placement runs once and later layouts
                    // don't undo a drag.
                    v.removeOnLayoutChangeListener(this)

                    val parentHeight = (v.parent as? View)?.height ?: 0
                    val parentWidth  = (v.parent as? View)?.width ?: 0

                    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    val savedX = prefs.getFloat(KEY_X, -1f)
                    val savedY = prefs.getFloat(KEY_Y, -1f)

                    // A saved pair is used only if both coordinates are non-negative. It is
                    // clamped in case the parent is now smaller: saved x 1000 with width 720, size
                    // 165 and margin 44 becomes 511.
                    if (savedX >= 0f && savedY >= 0f) {
                        v.x = savedX.coerceIn(marginPx.toFloat(), (parentWidth - sizePx - marginPx).toFloat())
                        v.y = savedY.coerceIn(marginPx.toFloat(), (parentHeight - sizePx - marginPx).toFloat())
                    } else {
                        // With no saved pair, a 720×1280 parent gives x 511 and y 1071.
                        v.x = (parentWidth - sizePx - marginPx).toFloat()
                        v.y = (parentHeight - sizePx - marginPx).toFloat()
                    }
                    // Showing the view only after it is placed keeps it from flashing at 0,0.
                    v.visibility = VISIBLE
                }
            })
        } else {
            val parentHeight = getParentHeight()
            val parentWidth  = getParentWidth()

            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val savedX = prefs.getFloat(KEY_X, -1f)
            val savedY = prefs.getFloat(KEY_Y, -1f)

            if (savedX >= 0f && savedY >= 0f) {
                x = savedX.coerceIn(marginPx.toFloat(), (parentWidth - sizePx - marginPx).toFloat())
                y = savedY.coerceIn(marginPx.toFloat(), (parentHeight - sizePx - marginPx).toFloat())
            } else {
                x = (parentWidth - sizePx - marginPx).toFloat()
                y = (parentHeight - sizePx - marginPx).toFloat()
            }
            visibility = VISIBLE
        }
    }

    private fun getParentHeight(): Int = (parent as? View)?.height ?: 0
    private fun getParentWidth(): Int = (parent as? View)?.width ?: 0

    /**
     * This compares the view's position at up with its position at down. A shift below the touch
     * slop on both axes counts as a tap.
     */
    private fun isClick(cx: Float, cy: Float): Boolean {
        val slop = ViewConfiguration.get(context).scaledTouchSlop
        return abs(cx - startX) < slop && abs(cy - startY) < slop
    }

    private fun openBottomSheet() {
        // Nothing happens if the context is not a FragmentActivity.
        val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return
        // A new sheet is created per tap. Its callback stores the flag before forwarding it.
        DebugBottomSheet().also { sheet ->
            sheet.setup(dataProvider(), isDebugEnabled) { enabled ->
                isDebugEnabled = enabled
                onDebugModeChanged(enabled)
            }
            sheet.show(fm, "PLYDebugSheet")
        }
    }

    private fun setupUI(){
        // NO_GRAVITY leaves the position entirely to x and y.
        layoutParams = FrameLayout.LayoutParams(sizePx, sizePx).apply {
            gravity = Gravity.NO_GRAVITY
        }

        visibility = INVISIBLE
        // The background has three oval layers: a translucent fill, a top-down fade used as a
        // gloss, and a thin outline.
        val base = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setColor(Color.parseColor("#30F4F4F4"))
        }

        val gloss = android.graphics.drawable.GradientDrawable(
            android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#70FFFFFF"), Color.TRANSPARENT)
        ).apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
        }

        val edge = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.OVAL
            setColor(Color.TRANSPARENT)
            setStroke(dp(1), Color.parseColor("#60888888"))
        }

        background = LayerDrawable(arrayOf(base, gloss, edge)).also {
            val inset = (sizePx * 0.15f).toInt()
            val top   = (sizePx * 0.05f).toInt()
            // Layer 1 is the gloss. At 165 px the insets are 24 on the sides, 8 on top and 82 on
            // the bottom, so it covers only the upper band.
            it.setLayerInset(1, inset, top, inset, (sizePx * 0.50f).toInt())
        }

        setImageResource(R.drawable.ply_logo)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        elevation = 20f
        // Taking the outline from the background makes the elevation shadow follow the oval.
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    private fun snapToEdge(view: View){
        val parentWidth  = getParentWidth()

        // The side is chosen by comparing the view's center with the parent's center. With a
        // 720-wide parent and a 165-wide view at x 300, the center is 382, which is past 360, so
        // the view goes right to 511.
        val targetX: Float = if (view.x + view.width / 2 < parentWidth / 2) {
            marginPx.toFloat()
        } else {
            (parentWidth - view.width - marginPx).toFloat()
        }

        var targetY = view.y
        val parentHeight = getParentHeight()
        if (targetY < marginPx) targetY = marginPx.toFloat()
        if (targetY > parentHeight - view.height - marginPx)
            targetY = (parentHeight - view.height - marginPx).toFloat()

        // The target is saved rather than the current spot, so init restores the snapped position.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putFloat(KEY_X, targetX).putFloat(KEY_Y, targetY).apply()

        view.animate().x(targetX).y(targetY)
            .setDuration(300).setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * Once the shrink ends, both the button and the trash bin are removed from their parents, and
     * nothing here adds them back.
     */
    private fun performDeleteAnimation(view: View){
        view.animate()
            .scaleX(0f).scaleY(0f).alpha(0f).setDuration(300)
            .withEndAction {
                (view.parent as? ViewGroup)?.removeView(view)
                (trashBin.parent as? ViewGroup)?.removeView(trashBin)
            }
            .start()

        trashBin.animate().scaleX(0f).scaleY(0f).setDuration(300).start()
    }

    /**
     * Raw coordinates are used so that moving the view doesn't shift the finger's reference point.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - rawX
                dY = view.y - rawY
                startX = view.x
                startY = view.y
                trashBin.show()
                view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(100).start()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                view.x = rawX + dX
                view.y = rawY + dY

                // The collision test uses the finger position, not the view's bounds.
                val isOverTrash = trashBin.checkCollision(rawX, rawY)

                if (isOverTrash) {
                    // activate and deactivate run on every move event. Only the button's own
                    // animation is guarded.
                    trashBin.activate()
                    if (!isHoveringDelete) {
                        view.animate().alpha(0.5f).scaleX(0.6f).scaleY(0.6f).setDuration(200).start()
                        isHoveringDelete = true
                    }
                } else {
                    trashBin.deactivate()
                    if (isHoveringDelete) {
                        view.animate().alpha(1.0f).scaleX(0.92f).scaleY(0.92f).setDuration(200).start()
                        isHoveringDelete = false
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A drop on the bin wins over a tap.
                if (isHoveringDelete) {
                    performDeleteAnimation(view)
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()

                    // A cancel never opens the sheet. It snaps instead.
                    if (event.action == MotionEvent.ACTION_UP && isClick(view.x, view.y)) {
                        openBottomSheet()
                    } else {
                        snapToEdge(view)
                    }
                }
                // The bin is hidden and the hover flag reset after every gesture, so the next drag
                // starts clean.
                trashBin.hide()
                isHoveringDelete = false
                return true
            }
        }
        // Other actions, such as extra pointers, are left unconsumed.
        return false
    }

    /**
     * This only updates the stored flag and does not call onDebugModeChanged, which avoids an
     * echo. The next sheet opened starts with this value.
     */
    fun updateDebugState(isEnabled: Boolean) {
        isDebugEnabled = isEnabled
    }
}
