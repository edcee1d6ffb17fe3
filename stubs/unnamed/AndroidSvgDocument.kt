/*
 * Stand-in for Coil SVG's private Android document class (an androidsvg SVG seen as a
 * VectorDocument), made by the leftover SvgDecoder and by the stand-in SvgParsing: size and view box
 * come from the SVG; render draws it, with the options last set, on the canvas last created.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

class AndroidSvgDocument(val svg: SVG) : VectorDocument {
    private var options: RenderOptions? = null
    private var canvas: Canvas? = null

    override val width: Float
        get() = svg.documentWidth

    override val height: Float
        get() = svg.documentHeight

    // androidsvg can set a view box but not remove one, so setting null leaves it as it is.
    override var viewBox: VectorDocument.ViewBox?
        get() = svg.documentViewBox?.let { VectorDocument.ViewBox(it.left, it.top, it.right, it.bottom) }
        set(value) {
            if (value != null) {
                svg.setDocumentViewBox(value.left, value.top, value.right - value.left, value.bottom - value.top)
            }
        }

    override fun setPaint(paint: RenderOptions) {
        options = paint
    }

    override fun render() {
        canvas?.let { svg.renderToCanvas(it, options ?: RenderOptions()) }
    }

    override fun reset() {
        options = null
        canvas = null
    }

    override fun createCanvas(width: Int, height: Int): Canvas =
        Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)).also { canvas = it }
}
