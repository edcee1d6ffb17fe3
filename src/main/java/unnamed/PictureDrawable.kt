package unnamed

import android.graphics.Canvas
import coil3.Image as PaintableSurface
import com.caverock.androidsvg.RenderOptions as SvgRenderOptions
import com.caverock.androidsvg.SVG as SvgDocument

internal class PictureDrawable(
    @JvmField val picture: SvgDocument,
    @JvmField val options: SvgRenderOptions?,
    override val width: Int,
    override val height: Int,
) : PaintableSurface {
    override val size: Long get() = 2048L
    override val shareable: Boolean get() = true

    override fun draw(canvas: Canvas) {
        val renderOptions = options ?: SvgRenderOptions()
        // When options is supplied, the viewport set here stays on that shared object for later
        // draws.
        if (!renderOptions.hasViewPort()) {
            renderOptions.viewPort(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        }
        picture.renderToCanvas(canvas, renderOptions)
    }
}
