package unnamed

import android.view.View
import android.webkit.WebView

/**
 * View-level set-up of the web app's WebView (its settings are made in
 * WebViewFragment.preloadWebView), and the way back to a usable WebView after the in-app camera.
 */
object WebViewConfigurator {

    fun configure(webView: WebView) {
        // The page takes keyboard input and keeps focus when it is attached later.
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        // The web app draws its own edges; no overscroll glow.
        webView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The in-app camera could not be shown or was lost with its activity after the page released
     * its camera streams: the WebView gets focus back and runs again.
     */
    fun resetWebView(webView: WebView) {
        AppLogger.log("[WebViewConfigurator] Resetting the WebView after the in-app camera")
        webView.onResume()
        webView.requestFocus()
    }
}
