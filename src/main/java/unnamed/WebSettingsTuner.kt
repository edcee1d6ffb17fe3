package unnamed

import android.os.Build
import android.webkit.WebSettings
import androidx.annotation.RequiresApi

/** Settings of the web app's WebView that WebViewFragment applies on API 26 and newer. */
object WebSettingsTuner {

    @RequiresApi(Build.VERSION_CODES.O)
    fun tune(settings: WebSettings) {
        // The WebView is preloaded off screen: rasterize it there, so the page shows at once
        // when the fragment attaches it.
        settings.offscreenPreRaster = true
    }
}
