package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import unnamed.WebViewFragment.Companion.assetLoader
import unnamed.WebViewFragment.Companion.basLocalPathHandlers
import unnamed.WebViewFragment.Companion.customWebChromeClient
import unnamed.WebViewFragment.Companion.deliverPendingDeepLinks
import unnamed.WebViewFragment.Companion.isWebViewAttachedAndVisible
import unnamed.WebViewFragment.Companion.offlineAssetLoader
import unnamed.WebViewFragment.Companion.pageCommitVisibleReceived
import unnamed.WebViewFragment.Companion.pageStartedTime
import unnamed.WebViewFragment.Companion.preloadWebView
import unnamed.WebViewFragment.Companion.preloadedWebView
import unnamed.WebViewFragment.Companion.resumeAppIfPending
import unnamed.WebViewFragment.Companion.visibilityCheckHandler
import unnamed.WebViewFragment.Companion.visibilityCheckRunnable
import unnamed.WebViewFragment.Companion.weakActivity
import unnamed.WebViewFragment.Companion.webAppInterface

class AppWebViewClient(
    private val currentActivity: Activity,
    private val activity: Activity,
    private val pageLoaded: () -> Unit
) : WebViewClient() {

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        // Elapsed time since pageStartedTime was reset in onPageStarted.
        val loadTime = System.currentTimeMillis() - pageStartedTime
        if (isWebViewAttachedAndVisible) {
            AppLogger.log("[WebViewFragment] onPageCommitVisible: $url (loaded in ${loadTime}ms)")
        } else {
            AppLogger.log("[WebViewFragment] onPageCommitVisible during preload (HTML loaded but JS may still be loading): $url (${loadTime}ms)")
        }
        // Reset to false in onPageStarted for each new navigation.
        pageCommitVisibleReceived = true

        // Cancel the visibility check - page is committing
        visibilityCheckRunnable?.let { visibilityCheckHandler.removeCallbacks(it) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // about:blank is treated as an error state, so pageLoaded is not invoked for it.
        if (url != "about:blank") {
            pageLoaded()
        } else {
            Log.w("NWL (NorthwindLabs)", "[WebViewFragment] onPageFinished: about:blank - skipping pageLoaded callback (error state)")
        }
        LogFormatter.logFormatted("[WebViewFragment] onPageFinished: ", url, AppLogger)
        val appUrl = ManifestMetadata.readString(currentActivity,
            "com.zaldeno.core.APP_URL"
        )
        // startApp is sent only for the offline index or pages under the configured app URL, and
        // only while the WebView is attached and visible, so preloaded pages skip it.
        if (url != null && (
                url.startsWith("https://bas.offline/index.html") ||
                    (appUrl != null && url.startsWith(appUrl))) &&
            isWebViewAttachedAndVisible && webAppInterface != null
            ) {
            AppLogger.log("[WebViewFragment] Sending startApp after page finished (WebView visible): $url")
            webAppInterface!!.startApp()
        }
        // Pending deep links are delivered after every finished load, including about:blank.
        deliverPendingDeepLinks(currentActivity)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        AppLogger.log("[WebViewFragment] onPageStarted: $url (isWebViewAttachedAndVisible=$isWebViewAttachedAndVisible)")
        // Start time and committed flag are reset per navigation so onPageCommitVisible measures
        // this load.
        pageStartedTime = System.currentTimeMillis()
        pageCommitVisibleReceived = false

        // Cancel any existing check
        visibilityCheckRunnable?.let { visibilityCheckHandler.removeCallbacks(it) }

        // Only schedule visibility check if WebView is attached to the view hierarchy
        if (isWebViewAttachedAndVisible) {
            // Schedule new check
            visibilityCheckRunnable = VisibilityRunnable(10, currentActivity, url)
            // If onPageCommitVisible does not cancel it within 10 seconds, VisibilityRunnable
            // runs.
            visibilityCheckHandler.postDelayed(visibilityCheckRunnable!!, 10000L)
        } else {
            AppLogger.log("[WebViewFragment] Skipping visibility check - WebView not yet attached to view hierarchy (preloading)")
        }

        // Apply the app's user agent
        view?.settings?.userAgentString = UserAgentProvider.userAgent(currentActivity)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        val errorMessage = "[WebViewFragment] 🔥 WEBVIEW ERROR: $errorCode - $description on url $failingUrl"
        Log.e("NWL (NorthwindLabs)", errorMessage)
        
        // Always use custom error.html - don't show Chrome's default error page
        Log.w("NWL (NorthwindLabs)", "[WebViewFragment] Loading custom error page instead of Chrome error")
        // Only preloadedWebView is redirected, which may differ from the view passed in.
        preloadedWebView?.loadUrl("file:///android_asset/error.html")
    }


    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?
    ) {
        // Subresource errors go to the default handler; only main-frame failures load error.html.
        if (request != null && request.isForMainFrame) {
            // API 23+ version
            val errorCode = e?.errorCode
            val description = e?.description
            val url = request.url
            val errorMessage = "[WebViewFragment] 🔥 WEBVIEW ERROR (API 23+): $errorCode - $description on url $url"
            Log.e("NWL (NorthwindLabs)", errorMessage)
            
            // Always use custom error.html - don't show Chrome's default error page
            Log.w("NWL (NorthwindLabs)", "[WebViewFragment] Loading custom error page instead of Chrome error (API 23+)")
            preloadedWebView?.loadUrl("file:///android_asset/error.html")
        } else {
            super.onReceivedError(view, request, e)
        }
    }

    /**
     * Handles renderer crashes. We discard the dead WebView, rebuild a fresh
     * one, and re-attach it to the same container so navigation can continue.
     * Returns `true` to keep the host app alive.
     *
     * Without a live host Activity rebuilding is skipped, but `true` is
     * still returned.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        // A missing detail is treated as a crash.
        val didCrash = detail?.didCrash() ?: true
        Log.e("NWL (NorthwindLabs)", "[WebViewFragment] 🔥 Renderer process gone (didCrash=$didCrash) — rebuilding WebView")

        if (didCrash) {
            try {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("WebView renderer process crashed (recovered)"))
            } catch (reportError: Exception) {
                Log.w("NWL (NorthwindLabs)", "[WebViewFragment] Failed to record renderer-gone non-fatal", reportError)
            }
        }

        // Falls back to preloadedWebView when the callback gives no view.
        val deadWebView = view ?: preloadedWebView
        // Reload target is the dead view's URL, then the configured app URL, then about:blank.
        val targetUrl = deadWebView?.url
            ?: ManifestMetadata.readString(currentActivity,
                "com.zaldeno.core.APP_URL")
            ?: "about:blank"

        // Capture the parent + index so we can re-insert the replacement at
        // the same visual position.
        val parent = deadWebView?.parent as? ViewGroup
        // -1 when there is no parent; the fresh view is then appended instead of inserted.
        val parentIndex = parent?.indexOfChild(deadWebView) ?: -1
        val layoutParams = deadWebView?.layoutParams
        val host = weakActivity?.get()

        // Any pending file chooser is abandoned because its WebView is being destroyed.
        customWebChromeClient?.abandonPendingChooser()

        // Tear down the dead WebView.
        deadWebView?.apply {
            // stopLoading and destroy failures are ignored so teardown always completes.
            try { stopLoading() } catch (e: Exception) {}
            (this.parent as? ViewGroup)?.removeView(this)
            try { destroy() } catch (e: Exception) {}
        }
        // Drop the stale reference to the dead WebView.
        if (deadWebView === preloadedWebView) {
            // Cleared so nothing keeps using the destroyed instance.
            preloadedWebView = null
        }

        // The dead view is already torn down even when rebuilding is skipped here.
        if (host == null || host.isFinishing || host.isDestroyed) {
            // No host activity to rebuild into; tell the OS not to kill us.
            return true
        }

        // If preloadedWebView is still null afterwards, nothing is re-attached.
        preloadWebView(host, targetUrl, PreloadCallback(27))
        if (parent != null) {
            val fresh = preloadedWebView
            if (fresh != null) {
                // Detach fresh from any stale parent before re-attach.
                (fresh.parent as? ViewGroup)?.removeView(fresh)

                // Restore layout, defaulting to MATCH_PARENT.
                fresh.layoutParams = layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Reinserting at the old index keeps sibling order unchanged.
                if (parentIndex >= 0) {
                    parent.addView(fresh, parentIndex)
                } else {
                    parent.addView(fresh)
                }
                // Marked visible only after re-attachment to the original parent.
                isWebViewAttachedAndVisible = true
                resumeAppIfPending()
            }
        }

        // true on every path, so the app process survives the renderer loss.
        return true
    }

    /**
     * Intercept requests for files, images, and other assets, offline support
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        var connection: HttpURLConnection? = null
        val stringURL = request?.url?.toString()
        LogFormatter.logFormatted("[WebViewFragment] shouldInterceptRequest called for URL: ", stringURL, AppLogger)

        // favicon.ico requests get an empty response with no stream, so no network fetch is made.
        if (request != null && request.url != null && request.url!!.path != null &&
            request.url!!.path!!.endsWith("/favicon.ico")
        ) {
            return WebResourceResponse("image/x-icon", null, null)
        }

        // Host-specific path handlers for bas.local
        if (request?.url?.host == "bas.local") {
            val uri = request?.url
            if (uri != null) {
                val lastSegment = uri.pathSegments.lastOrNull()
                // Handlers are keyed by the last path segment only, e.g. /a/b/status uses
                // "status".
                val handler = lastSegment?.let { basLocalPathHandlers[it] }
                if (handler != null) {
                    try {
                        // A null response or a thrown exception falls through to the asset loaders
                        // below.
                        val response = handler(uri)
                        if (response != null) {
                            AppLogger.log("[WebViewFragment] Path handler '$lastSegment' served URL: $stringURL")
                            return response
                        }
                    } catch (e: Exception) {
                        Log.e("NWL (NorthwindLabs)", "[WebViewFragment] Path handler '$lastSegment' threw for URL: $stringURL", e)
                    }
                }
            }
        }

        // Serve local assets for bas.offline or bas.local
        val loader: WebViewAssetLoader? = when {
            // Substring match anywhere in the URL; bas.offline is checked before bas.local.
            stringURL?.contains("bas.offline") == true -> offlineAssetLoader
            stringURL?.contains("bas.local") == true -> assetLoader
            else -> null
        }
        if (loader != null && request != null) {
            val uri = request.url
            if (uri != null) {
                // The loader matches https URLs on its domain and path prefix and loads the rest
                // of the path from its handler; e.g. prefix / and path /app.js loads app.js.
                val response = loader.shouldInterceptRequest(uri)
                if (response != null) {
                    LogFormatter.logFormatted("[WebViewFragment] Asset loader served URL: ", stringURL, AppLogger)
                    return response
                }
                // Log if no handler was found or response was null
                LogFormatter.logFormatted("[WebViewFragment] Asset loader could NOT serve URL: ", stringURL, AppLogger)
            }
        }

        // If offline (no network at request time) and URL is not local, fail immediately with a clear error
        val isLocal = stringURL?.startsWith("https://bas.offline") == true || stringURL?.startsWith("https://bas.local") == true
        // External requests fail fast only when the network is reported unavailable.
        if (stringURL != null && !isLocal && AdManager2.lastKnownNetworkAvailable == false) {
            AppLogger.log("[WebViewFragment] No network - failing external request immediately: $stringURL")
            val body = ByteArrayInputStream(ByteArray(0))
            // A 504 with an empty body ends the request without a network attempt.
            return WebResourceResponse(
                "text/plain",
                "utf-8",
                504,
                "No network",
                mapOf<String, String>(),
                body
            )
        }

        if (request != null && request.url != null && request.method.equals("GET", true) && request.url.toString().startsWith(
                ManifestMetadata.readString(currentActivity,
                    "com.zaldeno.core.APP_URL"
                ) ?: ""
            )
        ) {
            return try {
                // Open a connection that we can read headers from.
                connection = URL(request.url.toString()).openConnection() as HttpURLConnection
                // Re-apply request headers
                for ((key, value) in request.requestHeaders) {
                    connection.setRequestProperty(key, value)
                }
                // Set X-Requested-With to the app's package name
                connection.setRequestProperty(
                    "X-Requested-With",
                    (currentActivity as ActivityHost).packageName
                )
                connection.connect()
                // Parameters after ';' are dropped, e.g. "text/html; charset=utf-8" gives
                // "text/html".
                val mime = connection.contentType?.split(";")?.get(0) ?: "text/html"
                // utf-8 when the content type declares no charset.
                val encoding = connection.contentType?.split(";")
                    ?.map { it.trim() }
                    ?.firstOrNull { it.startsWith("charset=", true) }
                    ?.substringAfter("=")?.trim('"')
                    ?: "utf-8"
                val status = connection.responseCode
                val headers = connection.headerFields
                    .filterKeys { it != null }
                    .map { (key, values) -> key!! to values.joinToString(", ") }
                    .toMap()
                val body = (if (status >= 400) connection.errorStream else connection.inputStream)
                    ?: ByteArrayInputStream(ByteArray(0))

                WebResourceResponse(
                    mime,
                    encoding,
                    status,
                    connection.responseMessage?.takeIf { it.isNotBlank() } ?: "OK",
                    headers,
                    body
                )
            } catch (ex: Exception) {
                // On any failure the connection is closed and default handling is used.
                connection?.disconnect()
                Log.e("NWL (NorthwindLabs)", "[WebViewFragment] Error intercepting request: " + ex.message, ex)
                super.shouldInterceptRequest(view, request)
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Handle navigation - route intent, market and non-web links outside the WebView
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a live host activity, the WebView loads the URL itself.
        val hostActivity = weakActivity?.get() ?: return false
        // A null request yields the text "null", which none of the prefix checks below match.
        val stringURL = request?.url.toString()
        AppLogger.log("[WebViewFragment] shouldOverrideUrlLoading: ${request?.url}")

        if (request != null && request.isForMainFrame) {
            // Main-frame navigations are passed to NavigationGate before routing; its result is
            // not used here.
            NavigationGate.handleNavigation(hostActivity, request.url, "main-frame")
        }

        if (stringURL.startsWith("intent://")) {
            try {
                // Clearing component and selector and adding BROWSABLE limits the launch to
                // browsable activities.
                val intent = Intent.parseUri(request?.url?.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                hostActivity.startActivity(intent)
                return true
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        if (stringURL.startsWith("https://play.google.com/store/apps/details?id=") || stringURL.startsWith(
                "market://"
            )
        ) {
            LogFormatter.logFormatted("[WebViewFragment] This is a market link: ", stringURL, AppLogger)
            try {
                // Market links launch through activity, not the weak host, and are consumed even
                // if the store app is missing.
                AdManager2.skipOnFocusPaywall(activity)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stringURL))
                intent.setPackage("com.android.vending")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        if (request == null) return false
        val url = request.url ?: return false

        // Get the host of the current page
        val currentHost = view?.url?.let { runCatching { URI(it).toURL().host }.getOrNull() }
        // http and https always stay in the WebView, whatever the host.
        if (request.url.scheme.equals("http", false) || request.url.scheme.equals("https", false)) {
            // Same host or not, let it open normally in the webview
            return false
        } else {
            // Some other scheme, let the OS handle it
            val intent = Intent(
                Intent.ACTION_VIEW, request.url
            )
            try {
                // Other schemes such as tel: or mailto: go to the OS; with no handler the load is
                // still consumed.
                hostActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogFormatter.logFormatted("[WebViewFragment] Failed to load URL with scheme: ", request.url
                        .scheme, AppLogger)
            }
        }
        return true
    }

    companion object {
        /**
         * The client of the info page (ShowInformationFromUrlActivity), which shows one page in
         * its own WebView: none of the main screen's wiring (bridge events, preloaded WebView,
         * error page, deep links) applies to it. Cleartext http links open only when
         * [allowInsecure] is set (meta-data ALLOW_INSECURE_URLS).
         */
        operator fun invoke(allowInsecure: Boolean): WebViewClient = InfoPageClient(allowInsecure)
    }

    private class InfoPageClient(private val allowInsecure: Boolean) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url ?: return false
            return when (url.scheme?.lowercase()) {
                "https" -> false
                "http" -> {
                    if (!allowInsecure) Log.w("NWL (NorthwindLabs)", "[InfoPage] Blocked insecure URL: $url")
                    !allowInsecure
                }
                else -> {
                    // Other schemes (mailto:, tel:, ...) go to the OS.
                    try {
                        view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
                    } catch (e: ActivityNotFoundException) {
                        LogFormatter.logFormatted("[InfoPage] No app for URL: ", url.toString(), AppLogger)
                    }
                    true
                }
            }
        }
    }
}
