/*
 * An image type for coil3 that draws onto an Android Canvas. Its equals settles two cases before
 * anything else: the same instance is equal, and any object that is not a CanvasPainter is not.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint

class CanvasPainter : coil3.Image {

    override val size: Long
        get() = throw NullPointerException()

    override val width: Int
        get() = throw NullPointerException()

    override val height: Int
        get() = throw NullPointerException()

    override val shareable: Boolean get() {
        throw NullPointerException()
    }

    override fun draw(canvas: Canvas) {
        Paint()
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvasPainter) return false
        throw NullPointerException()
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
