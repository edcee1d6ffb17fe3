/*
 * Contract for a parsed vector document: its size and optional view box, paint options, rendering,
 * reset and canvas creation. SvgDecoderFactory turns a buffered source into a document, and
 * ViewBox carries the four edges as a value type.
 */
package unnamed

import com.caverock.androidsvg.RenderOptions
import okio.BufferedSource
import android.graphics.Canvas

interface VectorDocument {

    val width: Float

    val height: Float

    var viewBox: ViewBox?

    fun setPaint(paint: RenderOptions)

    fun render()

    fun reset()

    fun createCanvas(
        width: Int,
        height: Int,
    ): Canvas

    /**
     * Declared as a fun interface so a lambda can act as the decoder.
     */
    fun interface SvgDecoderFactory {

        fun decode(source: BufferedSource): VectorDocument

        class SvgDecoderTag

        companion object {
            @JvmField
            val EMPTY_DECODER: SvgDecoderFactory? = null
        }
    }

    class ViewBox(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewBox) return false

            // Float.compareTo treats NaN as equal to NaN and -0.0 as different from 0.0, which
            // matches Float.hashCode below.
            if (left.compareTo(other.left) != 0) return false
            if (top.compareTo(other.top) != 0) return false
            if (right.compareTo(other.right) != 0) return false
            if (bottom.compareTo(other.bottom) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = left.hashCode()
            result = 31 * result + top.hashCode()
            result = 31 * result + right.hashCode()
            result = 31 * result + bottom.hashCode()
            return result
        }

        override fun toString(): String {
            return "ViewBox(left=$left, top=$top, right=$right, bottom=$bottom)"
        }
    }
}
