package io.fenteno.views.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.fenteno.ext.ComponentState
import io.fenteno.internal.presentation.models.Lottie
import io.fenteno.internal.presentation.models.Style

/**
 * A Lottie animation loaded from its URL: its selected variant while selected, looping unless
 * told not to, cropped to fill when it zooms to fill.
 */
@SuppressLint("ViewConstructor")
internal class LottieComponentView(context: Context, private val lottie: Lottie) : LottieAnimationView(context), ComponentContent {

    private var shownUrl: String? = null

    override fun applyStyle(style: Style) {
        scaleType = if (lottie.zoomToFill == true) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        repeatCount = if (lottie.repeat == false) 0 else LottieDrawable.INFINITE
        val url = lottie.animationSelectedUrl()?.takeIf { lottie.state == ComponentState.selected } ?: lottie.animationUrl()
        if (url == null || url == shownUrl) return
        shownUrl = url
        setAnimationFromUrl(url)
        playAnimation()
    }
}
