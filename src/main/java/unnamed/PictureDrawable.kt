package unnamed

import android.graphics.Canvas

internal class PictureDrawable(
    @JvmField val picture: SvgDocument,
    @JvmField val options: SvgRenderOptions?,
    override val width: Int,
    override val height: Int,
) : PaintableSurface {
    override val size: Long get() = 2048L
    override val isOpaque: Boolean get() = true

    override fun draw(canvas: Canvas) {
        val renderOptions = options ?: SvgRenderOptions()
        // When options is supplied, the viewport set here stays on that shared object for later
        // draws.
        if (renderOptions.viewPort == null) {
            renderOptions.viewPort = SvgDocument.Box(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        }
        SvgRenderer(canvas).renderDocument(picture, renderOptions)
    }
}
