package unnamed

/**
 * Page-loaded callback of a WebView rebuilt after its renderer was lost (AppWebViewClient): the
 * rebuilt WebView is attached in place, so nothing waits for its load. [caseId] is the number
 * its caller passes.
 */
class PreloadCallback(private val caseId: Int) : () -> Unit {
    override fun invoke() {
        AppLogger.log("[WebViewFragment] Rebuilt WebView finished loading ($caseId)")
    }
}
