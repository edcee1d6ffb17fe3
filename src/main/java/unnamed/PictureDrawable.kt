/*
 * Coil Image that draws an SVG onto a canvas; it reports a fixed size of 2048 and marks itself
 * shareable.
 */
package unnamed

import android.graphics.Canvas
import coil3.Image
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

internal class PictureDrawable(
    @JvmField val picture: SVG,
    @JvmField val options: RenderOptions?,
    override val width: Int,
    override val height: Int,
) : Image {
    override val size: Long get() = 2048L
    override val shareable: Boolean get() = true

    override fun draw(canvas: Canvas) {
        // Without stored options a fresh RenderOptions is used; if it has no viewport, the
        // viewport is set to the full canvas before rendering.
        val renderOptions = options ?: RenderOptions()
        if (!renderOptions.hasViewPort()) {
            renderOptions.viewPort(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        }
        picture.renderToCanvas(canvas, renderOptions)
    }
}
