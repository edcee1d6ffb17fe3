package unnamed

import android.app.Activity
import android.util.Log
import com.zaldeno.core.activity.MainActivity

/**
 * Posted by AppWebViewClient when a page starts loading in the attached WebView and cancelled
 * when the page commits. If it runs, the page has shown nothing for [timeoutSeconds] seconds: the
 * WebView is reloaded once; a second time the main activity handles the page as not ready.
 */
class VisibilityRunnable(
    private val timeoutSeconds: Int,
    private val activity: Activity,
    private val url: String?
) : Runnable {

    override fun run() {
        if (WebViewFragment.pageCommitVisibleReceived || activity.isFinishing || activity.isDestroyed) return
        if (!WebViewFragment.visibilityReloadAttempted) {
            WebViewFragment.visibilityReloadAttempted = true
            Log.w("BAS (ZaldeNo)", "[WebViewFragment] Nothing shown ${timeoutSeconds}s after loading $url - reloading once")
            WebViewFragment.preloadedWebView?.reload()
        } else {
            Log.w("BAS (ZaldeNo)", "[WebViewFragment] Nothing shown ${timeoutSeconds}s after the reload of $url")
            (activity as? MainActivity)?.handleJsNotReady()
        }
    }
}
