package unnamed

import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.webkit.WebViewAssetLoader
import com.zaldeno.core.activity.MainActivity
import com.zaldeno.core.application.MyApplication
import com.zaldeno.core.webapp.WebAppChromeClient
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WebViewFragment : Fragment {

    constructor() : super()
    
    constructor(url: String) : super() {
        this.url = url
    }

    private var webViewContainer: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(AppResourceIds.LayoutIds.fragment_webview, container, false)
    }

    private var url: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop visibility checking when fragment is destroyed
        visibilityCheckRunnable?.let { visibilityCheckHandler.removeCallbacks(it) }
        webAppInterface?.cleanup()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        customWebChromeClient?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // DISABLED: WebView state saving can cause TransactionTooLargeException
        // The preloadedWebView is static and persists across activity instances,
        // so we don't need to save it in the Bundle.
        AppLogger.log("[WebViewFragment] Skipping WebView state saving to prevent TransactionTooLargeException")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewContainer = view.findViewById(AppResourceIds.ViewIds.webview_container)

        // Keep a weak reference to the hosting activity
        weakActivity = WeakReference(requireActivity())

        val hostedActivity = requireActivity() as? ActivityHost

        // Rebind the bridge and chrome client only to the real hosted activity.
        hostedActivity?.let { activity ->
            webAppInterface?.rebindActivity(activity)
            customWebChromeClient?.rebindActivity(activity)
        }
        (preloadedWebView?.context as? MutableContextWrapper)?.baseContext = requireActivity()

        // Attach the preloaded WebView to our layout
        AppLogger.log("[WebViewFragment] Attaching preloaded WebView.")
        val context = activity ?: return

        if (preloadedWebView == null) {
            val urlToUse = url ?: AdManager2.url(context)
            Log.w("ACME (AcmeWorks)", "[WebViewFragment] Preloaded WebView is null. Creating it now with $urlToUse")
            preloadWebView(context, urlToUse) {}
            if (preloadedWebView == null) {
                Log.e("ACME (AcmeWorks)", "[WebViewFragment] WebView creation failed, nothing to attach")
                return
            }
        }

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        preloadedWebView!!.layoutParams = params
        preloadedWebView!!.visibility = View.VISIBLE

        (preloadedWebView!!.parent as? ViewGroup)?.removeView(preloadedWebView)
        webViewContainer?.addView(preloadedWebView)

        // WebView is now truly attached and visible - enable visibility checking
        isWebViewAttachedAndVisible = true
        AppLogger.log("[WebViewFragment] WebView attached to view hierarchy - visibility checking enabled")
        resumeAppIfPending()
    }

    /**
     * Navigates the preloaded WebView to the given URL, or sends a refresh signal
     * if the WebView is already showing it.
     */
    fun navigateTo(targetUrl: String) {
        AppLogger.log("[WebViewFragment] We want to navigate to $targetUrl")
        visibilityReloadAttempted = false
        val currentUrl = preloadedWebView?.url
        if (currentUrl != null && currentUrl.contains(targetUrl)) {
            AppLogger.log("[WebViewFragment] The url is already $targetUrl, it is: ${preloadedWebView?.url}. Sending refresh event instead.")
            sendRefreshSignal()
            return
        }
        AppLogger.log("[WebViewFragment] Loading url: $targetUrl, (current url: ${preloadedWebView?.url})")
        // A fragment just added is not attached yet: the activity that preloaded the WebView loads it.
        val hostActivity = activity ?: weakActivity?.get()
        if (hostActivity != null && !hostActivity.isDestroyed) {
            hostActivity.runOnUiThread { loadPreloadedUrl(targetUrl) }
        }
    }

    /** The chrome client of the WebView this fragment shows (MainActivity forwards picker and permission results to it). */
    val chromeClient: WebAppChromeClient?
        get() = customWebChromeClient

    /** Sends a refresh signal to the web app (see the companion's sendRefreshSignal). */
    fun sendRefreshSignal() {
        Companion.sendRefreshSignal()
    }

    companion object {
        // WebView public static variables
        var preloadedWebView: WebView? = null
        var reloadOnNextPreload: Boolean = false
        var pageCommitVisibleReceived: Boolean = false
        var webAppInterface: WebAppInterface? = null
        val customJsInterfaces: MutableMap<String, JsInterface> = mutableMapOf()
        val basLocalPathHandlers: MutableMap<String, (Uri) -> WebResourceResponse?> = mutableMapOf()
        var showBanner = false
        var lastRequestedBannerType: String? = null // Tracks which banner type was last requested
        var assetLoader: WebViewAssetLoader? = null
        var offlineAssetLoader: WebViewAssetLoader? = null
        var customWebChromeClient: WebAppChromeClient? = null
        var pendingResumeApp = false

        // Static WeakReference to the activity for use when reloading preloaded WebViews
        var weakActivity: WeakReference<android.app.Activity>? = null

        // Resets the tap counter after a pause between taps
        val tapResetRunnable: Runnable = Runnable { resetTapCount() }

        // Sends a refresh signal to the main WebView content.
        fun sendRefreshSignal() {
            AppLogger.log("[WebViewFragment] Sending refresh signal to the webbrowser.")
            webAppInterface?.let {
                it.sendRefreshSignal()
            } ?: Log.w("ACME (AcmeWorks)", "[WebViewFragment] webAppInterface not initialized yet, cannot send refresh signal")
        }

        /**
         * Sends entitlement update signal to the JavaScript context.
         * This notifies the web app that subscription/purchase status may have changed.
         */
        fun sendEntitlementUpdate() {
            AppLogger.log("[WebViewFragment] Sending entitlement update signal to the WebView.")
            webAppInterface?.let {
                it.sendEntitlementUpdate()
            } ?: Log.w("ACME (AcmeWorks)", "[WebViewFragment] webAppInterface not initialized yet, cannot send entitlement update")
        }

        /**
         * Load URL in the preloaded WebView instance.
         * Webviews should be loaded using preloadWebView.
         */
        fun loadPreloadedUrl(url: String) {
            preloadedWebView?.loadUrl(url)
        }

        /** The preloaded WebView, or null before it is created (LoadingFragment reads it while it waits). */
        @JvmName("preloadedWebViewOrNull")
        fun getPreloadedWebView(): WebView? = preloadedWebView

        private var tapCount = 0
        val resetTapCountHandler = Handler(Looper.getMainLooper())

        fun deliverPendingDeepLinks(activity: android.app.Activity) {
            AppLogger.log("[WebViewFragment] Checking for pending deep links")

            if (PaywallManager.isPayScreenVisible()) {
                AppLogger.log("[WebViewFragment] Fenteno is visible, skipping pending deeplink processing")
                return
            }

            // Check for pending deep links and send them via event
            val pendingUri: String? = try {
                val prefs = activity.getSharedPreferences("deeplink_prefs", android.content.Context.MODE_PRIVATE)
                val storedUri = prefs.getString("pending_deeplink", null)
                AppLogger.log("Retrieved pending deep link: $storedUri")
                storedUri
            } catch (e: Exception) {
                Log.e("ACME (AcmeWorks)", "Error retrieving pending deep link", e)
                null
            }
            if (pendingUri != null) {
                AppLogger.log("[WebViewFragment] Found pending deep link, sending to WebView: $pendingUri")
                val iface = webAppInterface
                if (iface != null) {
                    iface.sendEvent("deeplink", org.json.JSONObject.quote(pendingUri))
                    // Clear it after successful delivery
                    try {
                        activity.getSharedPreferences("deeplink_prefs", android.content.Context.MODE_PRIVATE)
                            .edit().remove("pending_deeplink").apply()
                        AppLogger.log("Cleared pending deep link")
                    } catch (e: Exception) {
                        Log.e("ACME (AcmeWorks)", "Error clearing pending deep link", e)
                    }
                } else {
                    Log.w("ACME (AcmeWorks)", "[WebViewFragment] WebAppInterface not initialized, cannot send deeplink")
                }
            } else {
                AppLogger.log("[WebViewFragment] No pending deep link found")
            }

            val pendingTaps = NotificationScheduler.getPendingTaps()
            if (pendingTaps.length() > 0) {
                val iface = webAppInterface
                if (iface != null) {
                    for (idx in 0 until pendingTaps.length()) {
                        val entry = pendingTaps.optJSONObject(idx) ?: continue
                        val notifId = entry.optString("identifier")
                        val dataJson = if (entry.isNull("data")) null else entry.optString("data")
                        val actionId = if (entry.isNull("action")) null else entry.optString("action")
                        AppLogger.log("Sending notification tap event for: $notifId action=$actionId")
                        // Parse data from String back to JSON value (object, array, etc.)
                        val dataObj: Any? = if (dataJson != null) {
                            try {
                                org.json.JSONTokener(dataJson).nextValue()
                            } catch (e: Exception) {
                                dataJson // fall back to raw string on parse error
                            }
                        } else null
                        val tapJson = org.json.JSONObject()
                            .put("event", "notificationTapped")
                            .put("response", notifId)
                            .put("data", dataObj ?: org.json.JSONObject.NULL)
                            .put("action", actionId ?: org.json.JSONObject.NULL)
                            .toString()
                        iface.dispatchEvent(tapJson)
                    }
                    // Clear the pending taps once delivered
                    NotificationCleaner.remove("notification-pending-taps")
                    AppLogger.log("[WebViewFragment] Delivered ${pendingTaps.length()} pending notification tap(s)")
                } else {
                    Log.w("ACME (AcmeWorks)", "[WebViewFragment] WebAppInterface not initialized, keeping pending notification taps")
                }
            }
        }

        fun resetTapCount() {
            tapCount = 0
        }

        /**
         * Reload the current page in the WebView.
         * If on an error or blank page, loads the app URL instead.
         */
        fun reloadCurrentPage() {
            preloadedWebView?.let { webView ->
                visibilityReloadAttempted = false
                if (isErrorOrBlankPage()) {
                    weakActivity?.get()?.let { activity ->
                        val appUrl = AdManager2.url(activity)
                        AppLogger.log("[WebViewFragment] On error page (${webView.url}) - loading app URL instead: $appUrl")
                        webView.loadUrl(appUrl)
                    }
                } else {
                    AppLogger.log("[WebViewFragment] Reloading current page: ${webView.url}")
                    webView.reload()
                }
            }
        }

        fun flushCookies() {
            try {
                AppLogger.log("[WebViewFragment] Flushing cookies to persistent storage")
                CookieManager.getInstance().flush()
            } catch (e: Exception) {
                Log.e("ACME (AcmeWorks)", "[WebViewFragment] Failed to sync cookies: ${e.message}", e)
            }
        }

        /**
         * Preloads the WebView with the specified URL.
         * This should be called when a WebViewFragment is hosted in an Activity.
         */
        fun preloadWebView(activity: android.app.Activity, url: String, onPageLoaded: () -> Unit) {
            try {
                AppLogger.log("[WebViewFragment] Start preloading the webview with URL $url")

                isWebViewAttachedAndVisible = preloadedWebView?.let { webView ->
                    webView.isAttachedToWindow && webView.isShown
                } == true
                AppLogger.log("[WebViewFragment] Preloading with isWebViewAttachedAndVisible=$isWebViewAttachedAndVisible")

                weakActivity = WeakReference(activity)
                (preloadedWebView?.context as? MutableContextWrapper)?.baseContext = activity

                if (preloadedWebView == null) {
                    AppLogger.log("[WebViewFragment] Creating new WebView.")
                    val newWebView = WebView(MutableContextWrapper(activity))

                    // Enable WebView debugging only in debug builds
                    WebView.setWebContentsDebuggingEnabled(AdManager2.isDebugBuild(activity))

                    // Add basic WebView settings
                    newWebView.settings.javaScriptEnabled = true
                    newWebView.settings.domStorageEnabled = true
                    newWebView.settings.mediaPlaybackRequiresUserGesture = false

                    // Enable mixed content mode to allow HTTPS pages to load HTTP resources
                    newWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

                    // Allow the WebView to access file-based content
                    newWebView.settings.allowFileAccess = true
                    newWebView.settings.allowContentAccess = true

                    // Keep scripts on file URLs from reaching other origins or other files
                    newWebView.settings.allowUniversalAccessFromFileURLs = false
                    newWebView.settings.allowFileAccessFromFileURLs = false
                    newWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    newWebView.settings.userAgentString = UserAgentProvider.userAgent(activity)

                    // Enable geolocation access
                    newWebView.settings.setGeolocationEnabled(true)
                    newWebView.settings.setGeolocationDatabasePath(activity.getDir("database", android.content.Context.MODE_PRIVATE).path)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WebSettingsTuner.tune(newWebView.settings)
                    }

                    newWebView.settings.setSupportMultipleWindows(true)
                    newWebView.settings.javaScriptCanOpenWindowsAutomatically = true

                    // Setup cookie management for the WebView
                    CookieManager.getInstance().setAcceptCookie(true)

                    // Allow third-party cookies
                    CookieManager.getInstance().setAcceptThirdPartyCookies(newWebView, true)

                    preloadedWebView = newWebView

                    // Use the activity held by the weak reference from here on
                    val hostActivity = weakActivity?.get() ?: return

                    // Set up the local asset loader using the activity's context
                    val assetsDir = File(hostActivity.filesDir, "offline_build")
                    offlineAssetLoader = if (assetsDir.exists() && File(assetsDir, "index.html").exists()) {
                        AppLogger.log("[WebViewFragment] Registering bas.offline asset loader for offline build")
                        WebViewAssetLoader.Builder()
                            .setDomain("bas.offline")
                            .addPathHandler("/", WebViewAssetLoader.InternalStoragePathHandler(hostActivity, assetsDir))
                            .build()
                    } else {
                        null
                    }

                    assetLoader = WebViewAssetLoader.Builder()
                        .setDomain("bas.local")
                        .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(hostActivity))
                        .build()

                    // Setup JavaScript interface using the activity's context
                    webAppInterface = WebAppInterface(
                        hostActivity as ActivityHost,
                        preloadedWebView!!,
                        object : WebAppInterface.Callback {
                            override fun onDomainChange() {
                                // Show loading overlay when navigating to a different domain
                                val activity = weakActivity?.get()
                                activity?.runOnUiThread {
                                    (activity as? MainActivity)?.showWebViewLoadingOverlay()
                                }
                            }

                            override fun onPageLoaded() {
                                // No-op for preload
                            }
                        }
                    )

                    // Register WebAppInterface with the Application.
                    (hostActivity as? ActivityHost)?.application?.let { app ->
                        if (app is MyApplication) {
                            webAppInterface?.let { iface -> app.registerWebAppInterface(iface) }
                        }
                    }

                    customWebChromeClient = WebAppChromeClient(hostActivity, preloadedWebView!!)
                    preloadedWebView!!.webChromeClient = customWebChromeClient

                    WebViewConfigurator.configure(preloadedWebView!!)

                    // Add JavaScript interface

                    AppLogger.log("[WebViewFragment] Adding javascript interface: BAS")
                    webAppInterface?.let { iface -> preloadedWebView!!.addJavascriptInterface(iface, "BAS") }

                    // Add any custom JavaScript interfaces
                    customJsInterfaces.forEach { (name, jsInterface) ->
                        AppLogger.log("[WebViewFragment] Adding javascript interface: $name")
                        jsInterface.initialize()
                        preloadedWebView!!.addJavascriptInterface(jsInterface, name)
                    }

                    // Set WebViewClient after interfaces are added
                    val appWebClient = AppWebViewClient(hostActivity, activity, onPageLoaded)
                    preloadedWebView!!.webViewClient = appWebClient

                    // Handle touches
                    preloadedWebView!!.setOnTouchListener(object : View.OnTouchListener {
                        @Suppress("ClickableViewAccessibility")
                        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                // Dismiss keyboard if visible
                                v?.let { view ->
                                    val imm = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                                }

                                // touches counter
                                tapCount++
                                resetTapCountHandler.removeCallbacks(tapResetRunnable)
                                resetTapCountHandler.postDelayed(tapResetRunnable, 800)
                            }
                            return false
                        }
                    })
                }

                AppLogger.log("[WebViewFragment] Registering listeners.")
                // Clear all listeners before re-registering to prevent duplicates or stale callbacks
                onBannerShowListeners.clear()
                onSmallBannerShowListeners.clear()
                onBannerHideListeners.clear()
                onSetBackgroundColorListeners.clear()
                onEnterFullscreenListeners.clear()
                onExitFullscreenListeners.clear()

                // Adds a listener only if it is not already present
                fun <T> MutableList<T>.addListenerIfNotExists(listener: T) {
                    if (!this.contains(listener)) {
                        this.add(listener)
                    }
                }

                // Banner show listeners - show full banner
                onBannerShowListeners.addListenerIfNotExists {
                    val activity = weakActivity?.get()
                    activity?.runOnUiThread {
                        try {
                            (activity as? MainActivity)?.showMediumBanner()
                        } catch (e: Exception) {
                            Log.e("ACME (AcmeWorks)", "showBanner listener error: ${e.message}", e)
                        }
                    }
                }

                onSmallBannerShowListeners.addListenerIfNotExists {
                    val activity = weakActivity?.get()
                    activity?.runOnUiThread {
                        try {
                            (activity as? MainActivity)?.showSmallBanner()
                        } catch (e: Exception) {
                            Log.e("ACME (AcmeWorks)", "showBanner listener error: ${e.message}", e)
                        }
                    }
                }

                // Banner hide listener (hide the banner)
                onBannerHideListeners.addListenerIfNotExists {
                    val activity = weakActivity?.get()
                    activity?.runOnUiThread {
                        try {
                            (activity as? MainActivity)?.hideBanner()
                        } catch (e: Exception) {
                            Log.e("ACME (AcmeWorks)", "hideBanner listener error: ${e.message}", e)
                        }
                    }
                }

                // Set background color listener
                onSetBackgroundColorListeners.addListenerIfNotExists { colorString ->
                    AppLogger.log("Setting app background color to #$colorString")
                    val activity = weakActivity?.get() ?: return@addListenerIfNotExists
                    activity.runOnUiThread {
                        try {
                            val cleanColor = colorString.removePrefix("#")
                            val colorResId = activity.resources.getIdentifier(
                                "app_background_color", "color", activity.packageName
                            ).takeIf { it != 0 } ?: android.R.color.white
                            val fallbackColor = ContextCompat.getColor(activity, colorResId)
                            val color = if (cleanColor.isNotEmpty())
                                "#$cleanColor".toColorInt()
                            else
                                fallbackColor
                            (activity as? MainActivity)?.setWebBackgroundColor(color)
                        } catch (e: Exception) {
                            Log.e("ACME (AcmeWorks)", "setBackgroundColor listener error: ${e.message}", e)
                        }
                    }
                }

                // Fullscreen listeners
                onEnterFullscreenListeners.addListenerIfNotExists {
                    AppLogger.log("[WebViewFragment] onEnterFullscreen case")
                    val activity = weakActivity?.get()
                    (activity as? MainActivity)?.enterWebFullscreen()
                    true
                }
                onExitFullscreenListeners.addListenerIfNotExists {
                    AppLogger.log("[WebViewFragment] onExitFullscreen case")
                    val activity = weakActivity?.get()
                    (activity as? MainActivity)?.exitWebFullscreen()
                    true
                }

                if (!reloadOnNextPreload && preloadedWebView?.url == url) {
                    AppLogger.log("[WebViewFragment] Webview is already loaded with url $url, lets call pageLoaded()")
                    onPageLoaded()
                } else {
                    reloadOnNextPreload = false
                    AppLogger.log("[WebViewFragment] Start loading url: $url")
                    preloadedWebView?.loadUrl(url)
                }

            } catch (e: Exception) {
                Log.e("ACME (AcmeWorks)", "[WebViewFragment] Error preloading WebView: ${e.message}", e)
            }
        }

        /**
         * Resume the app after it was paused.
         * Please do not call webAppInterface.resumeApp() directly, use this method instead.
         */
        fun resumeAppIfPending() {
            if (!pendingResumeApp) return
            if (!isWebViewAttachedAndVisible) {
                AppLogger.log("[WebViewFragment] resumeApp pending - WebView not visible yet")
                return
            }
            if (PaywallManager.isPayScreenVisible()) {
                AppLogger.log("[WebViewFragment] resumeApp pending - Fenteno screen is covering the WebView")
                return
            }
            if (webAppInterface == null) {
                AppLogger.log("[WebViewFragment] resumeApp pending - webAppInterface not initialized yet")
                return
            }
            pendingResumeApp = false
            AppLogger.log("[WebViewFragment] ⚠️ Notify our webview: Resume app")
            webAppInterface?.resumeApp()
        }

        // Reports whether the page defines handleBasResponse; false if there is no WebView or on error.
        fun checkJsReady(callback: (Boolean) -> Unit) {
            preloadedWebView?.let { webView ->
                try {
                    webView.evaluateJavascript("(typeof handleBasResponse === 'function')") { result ->
                      callback(result != null && result.toBoolean())
                    }
                } catch (e: Exception) {
                    Log.e("ACME (AcmeWorks)", "[WebViewFragment] Error checking JS readiness", e)
                    callback(false)
                }
            } ?: callback(false)
        }

        /** Suspending form of [checkJsReady]; call it on the main thread. */
        suspend fun checkJsReady(): Boolean = suspendCancellableCoroutine { continuation ->
            checkJsReady { ready -> if (continuation.isActive) continuation.resume(ready) }
        }

        /**
         * Whether the WebView has no URL, shows the local error page, or is blank.
         */
        fun isErrorOrBlankPage(): Boolean {
            val currentUrl = preloadedWebView?.url
            return currentUrl == null ||
                   currentUrl.contains("file:///android_asset/error.html") ||
                   currentUrl == "about:blank"
        }

        var isWebViewAttachedAndVisible = false
        var visibilityReloadAttempted = false
        var visibilityCheckRunnable: Runnable? = null
        val visibilityCheckHandler = Handler(Looper.getMainLooper())

        // Time when onPageStarted was called
        var pageStartedTime: Long = 0

        // Banner show listeners - specifically for banner full view (showBanner)
        val onBannerShowListeners = mutableListOf<(() -> Unit)>()

        // Small banner show listeners (showSmallBanner bridge mechanism)
        val onSmallBannerShowListeners = mutableListOf<(() -> Unit)>()

        // Banner hide listeners - specifically for interface.hideBanner
        val onBannerHideListeners = mutableListOf<(() -> Unit)>()

        // Set background color listeners
        val onSetBackgroundColorListeners = mutableListOf<((String) -> Unit)>()

        // Fullscreen listeners
        val onEnterFullscreenListeners = mutableListOf<(() -> Boolean)>()
        val onExitFullscreenListeners = mutableListOf<(() -> Boolean)>()
    }
}
