package unnamed

import android.util.Log

/**
 * Utility function to notify the WebViewFragment about entitlement changes
 */
fun notifyWebViewOfEntitlementChange(activity: ActivityHost) {
    try {
        // Try to find the WebViewFragment and send entitlement update
        val fragmentManager = activity.supportFragmentManager
        val webViewFragment = fragmentManager.findFragmentByTag("WebViewFragment")

        // The is-check also rejects a null result when no fragment carries the tag.
        if (webViewFragment is WebViewFragment) {
            AppLogger.log("Sending entitlement update and refresh to WebView")
            // Both signals go through WebViewFragment itself, not the fragment instance found
            // above.
            WebViewFragment.sendEntitlementUpdate()
            WebViewFragment.sendRefreshSignal()
            AppLogger.log("Successfully notified WebView of entitlement change")
        } else {
            Log.w("QFS (QuartzForge)", "WebViewFragment not found, cannot notify of entitlement change")
        }
    } catch (e: Exception) {
        // Exceptions are logged, not rethrown, so callers are not told the notification failed.
        Log.e("QFS (QuartzForge)", "Error notifying WebView of entitlement change", e)
    }
}
