package io.fenteno.views.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import coil3.request.ImageRequest
import coil3.request.target
import io.fenteno.ext.ComponentState
import io.fenteno.internal.presentation.models.Image
import io.fenteno.internal.presentation.models.Style
import io.fenteno.views.CoilImageLoader

/**
 * An image loaded through the SDK's image loader: its dark variant in dark mode, its selected
 * variant while selected, fitted, or cropped to fill when its content mode is "fill".
 */
@SuppressLint("ViewConstructor")
internal class ImageComponentView(context: Context, private val image: Image) : FrameLayout(context), ComponentContent {

    private val imageView = PLYImageView(context)
    private var shownUrl: String? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun applyStyle(style: Style) {
        imageView.scaleType = when ((image.contentMode ?: style.contentMode)?.lowercase()) {
            "fill" -> ImageView.ScaleType.CENTER_CROP
            else -> ImageView.ScaleType.FIT_CENTER
        }
        val url = image.imageUrlSelected()?.takeIf { image.state == ComponentState.selected }
            ?: image.imageUrl()
            ?: image.sizes?.maxByOrNull { it.width ?: 0 }?.url
        if (url == null || url == shownUrl) return
        shownUrl = url
        val request = ImageRequest.Builder(context).data(url).target(imageView).build()
        CoilImageLoader.get(context).enqueue(request)
    }
}
