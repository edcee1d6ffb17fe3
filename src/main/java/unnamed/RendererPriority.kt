package unnamed

import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresApi

/**
 * Renderer priority of the web app's WebView while an external picker covers the app: boost keeps
 * the renderer important even when the WebView is not visible, so the system does not reclaim it
 * and lose the page's pending file chooser; restore returns to the default (important, waived
 * while not visible).
 */
@RequiresApi(Build.VERSION_CODES.O)
object RendererPriority {

    fun boost(webView: WebView) {
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
    }

    fun restore(webView: WebView) {
        webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, true)
    }
}
