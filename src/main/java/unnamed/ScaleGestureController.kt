/*
 * Holds pinch-scale tracking state (current, initial and last span, focus point, pointer count and
 * direction) and turns it into a scale factor. A GestureDetector is built with a listener that
 * wraps this controller. The fields are public and mutable, so whatever updates them sets what
 * getScaleFactor returns.
 */
package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import kotlin.math.abs

class ScaleGestureController(
    context: Context,
    listener: ScaleListener
) {
    sealed class ScaleState {
        class Idle : ScaleState()
        class Scaling : ScaleState()
        class Locked : ScaleState()
    }

    class Options

    interface Callback

    @JvmField
    var currentSpan = 0f
    @JvmField
    var initialSpan = 0f
    @JvmField
    var inProgress = false
    @JvmField
    var lastSpan = 0f
    @JvmField
    var focusX = 0f
    @JvmField
    var focusY = 0f
    @JvmField
    var pointerCount = 0
    @JvmField
    var shrinking = false

    /**
     * Doubling the platform slop widens the band of small initial spans that produce no scaling.
     */
    @JvmField
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
    @JvmField
    val listener: ScaleListener = listener
    @JvmField
    val enabled = true
    @JvmField
    val scalingEnabled = true
    @JvmField
    val gestureDetector: GestureDetector = GestureDetector(context, ControllerGestureListener(this))

    fun getScaleFactor(): Float {
        return when {
            hasPointers() -> {
                val grow = shrinking && currentSpan < initialSpan || !shrinking && currentSpan > initialSpan
                // For initialSpan 200 and currentSpan 300, not shrinking: grow is true, the factor
                // is |1 - 1.5| * 0.5 = 0.25 and the result is 1.25. A zero initialSpan makes this
                // Infinity or NaN without throwing, but the slop guard below then returns 1.
                val scaleFactor = abs(1 - (currentSpan / initialSpan)) * 0.5f
                // Spans within the touch slop do not scale
                if (initialSpan <= touchSlop) return 1f
                if (grow) 1 + scaleFactor else 1 - scaleFactor
            }

            // Without pointers the raw ratio is used, so 300 / 200 gives 1.5.
            initialSpan > 0 -> currentSpan / initialSpan
            else -> 1f
        }
    }

    fun hasPointers() = pointerCount != 0
}
