package unnamed

import android.webkit.WebStorage

// Clears the cache, history, form data and web storage of the web view
internal fun WebAppInterface.clearWebData() {
    // true also deletes the cached files on disk, not only the in-memory cache.
    webView.clearCache(true)
    webView.clearHistory()
    webView.clearFormData()

    val webStorage = WebStorage.getInstance()
    webStorage.deleteAllData()
}
