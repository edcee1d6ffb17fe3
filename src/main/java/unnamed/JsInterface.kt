package unnamed

/**
 * An extra JavaScript object for the web app's WebView. Entries of
 * WebViewFragment.customJsInterfaces are initialized, then registered under their map key when the
 * WebView is created; the object's @JavascriptInterface methods are what the page can call.
 */
interface JsInterface {
    fun initialize()
}
