package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zaldeno.core.webapp.WebAppChromeClient

/**
 * Client of a popup window the page opens (window.open, target=_blank): the popup's first URL
 * opens in an external app through the chrome client, and the popup WebView is destroyed.
 */
class PopupWebViewClient(
    private val popup: WebView,
    private val chromeClient: WebAppChromeClient
) : WebViewClient() {

    private var opened = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let { openExternally(it) }
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Some popups start loading without asking shouldOverrideUrlLoading first.
        if (url != null && url != "about:blank") {
            view?.stopLoading()
            openExternally(Uri.parse(url))
        }
    }

    private fun openExternally(uri: Uri) {
        if (opened) return
        opened = true
        chromeClient.openUrlExternally(uri)
        popup.post { popup.destroy() }
    }
}
