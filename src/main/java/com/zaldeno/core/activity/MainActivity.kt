package com.zaldeno.core.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityHost
import unnamed.ActivityResultRouter
import unnamed.AdManager2
import unnamed.AlarmState
import unnamed.AppLifecycleTracker
import unnamed.AppLogger
import unnamed.AppLogger.log
import unnamed.AppResourceIds
import unnamed.BannerAd
import unnamed.ConnectivityCallback
import unnamed.DeviceInfoCollector
import unnamed.LoadingFragment
import unnamed.ManifestMetadata
import unnamed.MediumBannerListener
import unnamed.NetworkCallbackState
import unnamed.NoInternetGate
import unnamed.NotificationCleaner
import unnamed.NotificationScheduler
import unnamed.notifyWebViewOfEntitlementChange
import unnamed.PaywallManager
import unnamed.PermissionResultRouter
import unnamed.PrefetchCallback
import unnamed.RecordingState
import unnamed.SmallBannerListener
import unnamed.ToastHelper
import unnamed.WebViewFragment
import unnamed.WindowUtils

class MainActivity : ActivityHost() {

    /**
     * Held only when the manifest requests WAKE_LOCK, and released in onDestroy().
     */
    private var wakeLock: PowerManager.WakeLock? = null
    var cameraLauncher: ActivityResultLauncher<Intent>? = null
        private set
    var galleryLauncher: ActivityResultLauncher<Intent>? = null
        private set
    var photoPickerLauncher: ActivityResultLauncher<Intent>? = null
        private set
    var audioPermissionLauncher: ActivityResultLauncher<String>? = null
        private set
    private var banner: BannerAd? = null
    private var smallBanner: BannerAd? = null
    private var bannerListenersRegistered = false  // Track if listeners are registered
    /**
     * Created on first use. onDestroy() dismisses it, which creates it if it was never shown.
     */
    val noInternetGate: NoInternetGate by lazy { NoInternetGate(this) }
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkCheckJob: Job? = null
    /**
     * onCreate() replaces this with the first real reading.
     */
    private var isConnected = true
    private var connectivityHeartbeatJob: Job? = null
    /**
     * Set by requestRestartOnResume() and consumed once by onResume().
     */
    private var restartOnResume = false
    
    // Debouncing for JS not ready errors to prevent spam during prolonged failures
    private var lastJsNotReadyHandledAt = 0L

    // Track current banner container state
    var lastBannerAction = ""
        /**
         * Holds "", "show_medium", "show_small" or "hide". Only the show methods and hideBanner()
         * write it.
         */
        private set

    // Track color states
    private var currentBackgroundColor: Int = Color.WHITE

    // Whether the web app has set a colour; only then is it saved for recreation.
    private var webBackgroundColorSet: Boolean = false

    // A fullscreen web page is showing. The app normally draws edge-to-edge with
    // the system bars kept visible; for a fullscreen page the bars are hidden.
    private var isWebFullscreen: Boolean = false

    companion object {
        /**
         * These flags belong to the process and are shared by every MainActivity instance.
         */
        private var isLoaded = false
        private var hasResumedBefore = false

        // Interval of the connectivity heartbeat while the activity is resumed
        private const val CONNECTIVITY_HEARTBEAT_MS = 20_000L

        // Keys for the view state that must survive a configuration change
        private const val STATE_WEB_FULLSCREEN = "bas_web_fullscreen"
        private const val STATE_WEB_BACKGROUND_COLOR = "bas_web_background_color"

        private const val LOADING_OVERLAY_TAG = "bas_web_loading_overlay"
        private const val LOADING_OVERLAY_MAX_MS = 10_000L

        // The currently created activity, cleared in onDestroy
        private var instance: MainActivity? = null

        /**
         * Null before the first successful onCreate() and after onDestroy().
         */
        fun getInstance(): MainActivity? = instance

        /** The activity's last known connection state (the heartbeat and the network callback share it). */
        fun getConnected(activity: MainActivity): Boolean = activity.isConnected

        fun setConnected(activity: MainActivity, connected: Boolean) {
            activity.isConnected = connected
        }

        /**
         * Helper function to apply system window insets to views
         *
         * @param fragContainer The fragment container that should respect top insets
         * @param bannerContainer The banner container parent that should respect bottom insets
         * @param activity The activity for layout operations
         * @param view The root view
         * @param insets The window insets to apply
         * @return The processed insets (with horizontal insets only), or the unchanged insets
         */
        fun applyWindowInsets(
            fragContainer: FrameLayout,
            bannerContainer: ConstraintLayout,
            activity: MainActivity,
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Any failure while reading or casting the layout params returns the insets untouched,
            // so a bad layout does not stop inset dispatch.
            try {
                // Log all insets for debugging
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

                log(
                    "[MainActivity] Window insets: statusBars top=${statusBars.top}, navigationBars bottom=${navBars.bottom}, " +
                            "systemBars=[l=${systemBars.left} t=${systemBars.top} r=${systemBars.right} b=${systemBars.bottom}], " +
                            "displayCutout=[l=${displayCutout.left} t=${displayCutout.top} r=${displayCutout.right} b=${displayCutout.bottom}]"
                )

                // Check if Fenteno pay screen is visible
                val isFentenoVisible = PaywallManager.isPayScreenVisible()

                // Don't apply margins if Fenteno is visible
                val shouldApplyMargins = !isFentenoVisible

                // Both containers must sit in a ConstraintLayout. Any other parent makes this cast
                // throw, and the catch below turns that into a no-op.
                val layoutParams =
                    fragContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

                // Apply margins if safe, remove them if Fenteno is visible
                layoutParams.topMargin = if (shouldApplyMargins) statusBars.top else 0
                fragContainer.layoutParams = layoutParams

                val bannerLayoutParams = bannerContainer.layoutParams as ConstraintLayout.LayoutParams

                // When Fenteno is visible, clear all bottom margins (let it handle insets)
                // Otherwise, apply margin only if banner container is visible
                if (shouldApplyMargins && bannerLayoutParams.height != 0) {
                    // hideBannerContainer() collapses the banner by setting its height to 0, so
                    // only a banner that is not collapsed takes the navigation-bar margin.
                    // Example: with a 48px navigation bar and a WRAP_CONTENT banner, the banner
                    // gets bottomMargin 48 and the fragment container gets 0. After hideBanner(),
                    // the banner gets 0 and the fragment container gets 48.
                    bannerLayoutParams.bottomMargin = navBars.bottom
                    bannerContainer.layoutParams = bannerLayoutParams
                } else {
                    bannerLayoutParams.bottomMargin = 0
                    bannerContainer.layoutParams = bannerLayoutParams
                }

                // Check if banner container is actually visible, not just
                // that a height param is set.
                val isBannerContainerVisible =
                    bannerContainer.visibility != View.GONE && bannerLayoutParams.height != 0

                // Apply bottom margin to fragment container only when banner is NOT visible,
                // so the content is not overlapped by the navigation bar
                // when there is no banner using the space
                if (shouldApplyMargins && !isBannerContainerVisible) {
                    log("[MainActivity] Banner container is effectively hidden, applying bottom margin to fragment container for Jitsi")
                    // Exactly one of the two containers carries the navigation-bar margin, so it
                    // is never counted twice.
                    layoutParams.bottomMargin = navBars.bottom
                    fragContainer.layoutParams = layoutParams
                } else {
                    // Remove bottom margin when banner is visible (banner container handles its own margin)
                    // or when Fenteno screen is visible
                    layoutParams.bottomMargin = 0
                    fragContainer.layoutParams = layoutParams
                }

                log("[MainActivity] shouldApplyMargins=$shouldApplyMargins, Applied top margin of ${layoutParams.topMargin}px to fragment container, bottom margin of ${bannerLayoutParams.bottomMargin}px to banner container, fragment bottom margin: ${layoutParams.bottomMargin}px")

                // While Fenteno or a fullscreen web page owns the screen,
                // leave the insets untouched. In normal mode, only the
                // horizontal insets are passed on.
                if (isFentenoVisible || activity.isWebFullscreen) {
                    // The margins above depend only on the pay screen, so a fullscreen web page
                    // still gets them. Here only the returned insets differ.
                    return insets
                }
            } catch (e: Exception) {
                Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error applying window insets", e)
                return insets
            }

            // In normal mode only, the top and bottom system-bar and cutout insets are set to
            // zero, because the margins above already keep content clear of the bars. Left and
            // right still pass through to the children. Example: systemBars l=0 t=80 r=0 b=48 is
            // passed on as l=0 t=0 r=0 b=0.
            val currentSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val currentDisplayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val insetsBuilder = WindowInsetsCompat.Builder(insets)

            insetsBuilder.setInsets(
                WindowInsetsCompat.Type.systemBars(),
                Insets.of(currentSystemBars.left, 0, currentSystemBars.right, 0)
            )
            insetsBuilder.setInsets(
                WindowInsetsCompat.Type.displayCutout(),
                Insets.of(currentDisplayCutout.left, 0, currentDisplayCutout.right, 0)
            )

            return insetsBuilder.build()
        }

        /**
         * Blocking network check with retries using coroutines
         * Performs up to 4 attempts (1 initial + 3 retries) with 2-second delays
         */
        suspend fun checkNetworkWithRetry(activity: MainActivity): Boolean {
            // There are up to 4 checks with 2-second pauses between them. A network that never
            // appears returns false after about 6 seconds plus the time of the checks. Success on
            // any attempt returns at once.
            repeat(4) { attempt ->
                val isAvailable = withContext(Dispatchers.IO) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val network = connectivityManager?.activeNetwork
                    // Only NET_CAPABILITY_INTERNET counts, so a connected network without it is
                    // treated as offline. A missing ConnectivityManager also gives false.
                    network != null && connectivityManager.getNetworkCapabilities(network)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                }

                if (isAvailable) {
                    log("[MainActivity] \ud83d\udcf6 Network available on attempt ${attempt + 1}")
                    return true
                }

                // If not the last attempt, wait before retrying
                if (attempt < 3) {
                    log("[MainActivity] \ud83d\udcf5 Network check attempt ${attempt + 1} failed, retrying in 2s...")
                    // There is no pause after the fourth attempt, so the total wait is 3 × 2 s.
                    delay(2000L) // Wait 2 seconds before next retry
                }
            }

            Log.w("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udcf5 Network unavailable after 4 attempts")
            return false
        }

        /**
         * Restarts the network monitoring by cancelling any existing job and starting a new one.
         * @param activity The MainActivity instance
         */
        fun restartNetworkCheck(activity: MainActivity) {
            // Cancelling first keeps at most one check running per activity. The heartbeat calls
            // this every 20 seconds, and each run can take about 6 seconds.
            activity.networkCheckJob?.cancel()
            activity.networkCheckJob = activity.lifecycleScope.launch {
                val isNetworkAvailable = checkNetworkWithRetry(activity)
                // Only a change of state acts. An unchanged result, or an activity that is going
                // away, leaves the UI alone, so the no-internet UI and the restore path do not
                // repeat on every tick.
                if (isNetworkAvailable == activity.isConnected || activity.isFinishing || activity.isDestroyed) {
                    return@launch
                }
                // isConnected is updated before the UI call, so onConnectionRestored() and later
                // checks see the new state.
                activity.isConnected = isNetworkAvailable
                if (isNetworkAvailable) {
                    activity.onConnectionRestored()
                } else {
                    activity.showNoInternetDialog()
                }
            }
        }
    }

    /** Handle JS not ready - intelligently decide whether to hide app or show no internet UI */
    fun handleJsNotReady() {
        try {
            if (isFinishing || isDestroyed) {
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] Activity is finishing or destroyed, cannot handle JS not ready")
                return
            }

            // Debounce rapid successive JS not ready calls
            val now = System.currentTimeMillis()
            val timeSinceLastHandled = now - lastJsNotReadyHandledAt
            // Calls within 5000 ms of the last handled one are dropped. Example: after a call
            // handled at t=0, a call at t=3000 is ignored, and one at t=5000 is handled and starts
            // a new window.
            if (timeSinceLastHandled < 5000L) {
                log("[MainActivity] handleJsNotReady debounced (already handled ${timeSinceLastHandled}ms ago)")
                return
            }
            // The timestamp is stored before acting, so a failure below still starts the 5-second
            // window.
            lastJsNotReadyHandledAt = now

            // Check if network is actually still connected
            if (isConnected) {
                // Network exists but JavaScript failed - this is a slow connection issue
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udd04 JS not ready but network is connected (slow connection) - restarting silently")
                // Both branches clear isLoaded, so isLoadingFragmentVisible() treats the app as
                // starting up again.
                isLoaded = false
                restartLoadingFragment()
            } else {
                // Network is down and JavaScript failed - hide app and show no internet UI
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udd04 JS not ready and network is disconnected - showing error dialog")
                isLoaded = false

                // Hide WebViewFragment and show LoadingFragment in background
                val webFrag = supportFragmentManager.findFragmentByTag("WebViewFragment")
                val loadFrag = supportFragmentManager.findFragmentByTag("LoadingFragment")

                // The fragments are swapped only when both exist. Otherwise only the no-internet
                // UI is shown.
                if (webFrag != null && loadFrag != null) {
                    val tx = supportFragmentManager.beginTransaction()
                    tx.hide(webFrag)
                    tx.show(loadFrag)
                    tx.commit()
                }

                showNoInternetDialog()
            }
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error handling JS not ready", e)
        }
    }

    /** True while the LoadingFragment is visible and the app has not finished loading */
    fun isLoadingFragmentVisible(): Boolean {
        val loadingFragment = supportFragmentManager.findFragmentByTag("LoadingFragment")
        // Returns false once isLoaded is set, even if the LoadingFragment is still on screen.
        return loadingFragment != null && loadingFragment.isVisible && !isLoaded
    }

    /** Lifecycle guard for banner and background updates */
    fun canShowBanners(): Boolean {
        if (!isFinishing && !isDestroyed) {
            return true
        }
        Log.w("MXL (MaplewoodLabs)", "[MainActivity] Ignoring banner/background call - activity is finishing or destroyed")
        return false
    }

    /**
     * Safely navigates to WebViewFragment with defensive checks
     *
     * @param url Optional URL to load. If null, the start URL from resolveStartUrl() is used
     */
    fun navigateToWebViewFragment(url: String?) {
        lifecycleScope.launch {
            PaywallManager.ensureClosedOnceReady(this@MainActivity)
        }
        // Set before the network check so the rest of the class treats loading as done. The
        // offline retry path clears it again until navigation succeeds.
        isLoaded = true
        
        // Log which method called this one
        log("[MainActivity] \ud83c\udfaf navigateToWebViewFragment was called (from: ${Thread.currentThread().stackTrace[3].className}.${Thread.currentThread().stackTrace[3].methodName})")

        // A downloaded build lets the WebView run from local content, so a missing network blocks
        // only when this flag is false.
        val offlineBuildAvailable = NotificationCleaner.getBoolean("build_available", false)

        // Check network when opening WebViewFragment
        // But only block if no internet AND no offline build available
        if (!isConnected && !offlineBuildAvailable) {
            Log.w("MXL (MaplewoodLabs)", "[MainActivity] No network on first check - retrying with backoff before showing no internet UI")
            isLoaded = false
            lifecycleScope.launch {
                // If the network returns within about 6 seconds of retries, this method runs again
                // with the same URL. That call sees isConnected true and skips this branch.
                if (checkNetworkWithRetry(this@MainActivity)) {
                    isConnected = true
                    navigateToWebViewFragment(url)
                } else {
                    showNoInternetDialog()
                }
            }
            return
        } else if (!isConnected && offlineBuildAvailable) {
            log("[MainActivity] No network but offline build available - proceeding with local content")
        }

        log("[MainActivity] Show webview with URL ${url ?: resolveStartUrl()}")

        // Safely show the WebViewFragment
        val fragmentManager = supportFragmentManager
        try {
            // Check if activity is in a valid state for fragment transactions
            if (isFinishing || isDestroyed) {
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] Activity is finishing or destroyed, skipping fragment transaction")
                return
            }

            // One transaction holds the add, the hides and the show below, so the WebViewFragment
            // appears and the other fragments disappear together.
            val transaction = fragmentManager.beginTransaction()

            // Check if WebViewFragment already exists
            var webViewFragment: Fragment? = fragmentManager.findFragmentByTag("WebViewFragment")

            if (webViewFragment == null) {
                // Create new WebViewFragment with provided URL or default URL
                log("[MainActivity] Creating new WebViewFragment")
                // A new fragment gets url or the start URL. An existing fragment keeps its own URL
                // and is redirected further down.
                webViewFragment = WebViewFragment(url ?: resolveStartUrl())

                // Add with a unique tag
                transaction.add(
                    AppResourceIds.ViewIds.fragment_container,
                    webViewFragment,
                    "WebViewFragment"
                )

                // Prefetch paywalls in background for faster display
                PaywallManager.prefetchPresentation("onfocus", PrefetchCallback())
                // Prefetching and the first banner happen only when the fragment is created, not
                // on later navigations.
                PaywallManager.prefetchPresentation("premium_button", PrefetchCallback())

                // Any banner type other than "small", including an unset one, shows the medium
                // banner.
                if (WebViewFragment.showBanner) {
                    when (WebViewFragment.lastRequestedBannerType) {
                        "small" -> showSmallBanner()
                        "medium" -> showMediumBanner()
                        else -> showMediumBanner() // default to medium
                    }
                }
            } else {
                log("[MainActivity] WebViewFragment already exists")
            }

            if (WebViewFragment.webAppInterface != null) {
                log("[WebViewFragment] \u26a0\ufe0f Notify our webview: Start app")
                WebViewFragment.webAppInterface?.onStartApp()
            }

            // Always hide UrlFragment when navigating to WebView
            val urlFragment = fragmentManager.findFragmentByTag("UrlFragment")
            if (urlFragment != null) {
                transaction.hide(urlFragment)
            }

            // Hide LoadingFragment if it exists
            val loadingFragment = fragmentManager.findFragmentByTag("LoadingFragment")
            loadingFragment?.let {
                transaction.hide(it)
            }

            // Show WebViewFragment
            transaction.show(webViewFragment)
            transaction.commitAllowingStateLoss()

            // navigate_to_url takes precedence over reload, and reload over url. Each call
            // re-reads the current intent, which onNewIntent() replaces.
            val intentNavigateToUrl = intent.getStringExtra("navigate_to_url")
            
            // Check for deeplink URL first, regardless of which path was taken above
            if (intentNavigateToUrl != null) {
                // A fragment under this tag that is not a WebViewFragment makes the casts below
                // throw. The catch logs it, and the data collection and insets setup after the try
                // still run.
                log("[MainActivity] Navigate to URL detected in navigateToWebViewFragment: $intentNavigateToUrl")
                (webViewFragment as WebViewFragment).navigateTo(intentNavigateToUrl)
            } else if (intent.getBooleanExtra("reload", false)) {
                log("[MainActivity] Reload because of purchase.")
                (webViewFragment as WebViewFragment).sendRefreshSignal()
            } else {
                (webViewFragment as WebViewFragment).navigateTo(url ?: resolveStartUrl())
            }
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error during fragment transaction", e)
        }

        // Trigger device info collection after app is opened
        // This runs in background and doesn't block app startup
        val dataCollectorApiKey = ManifestMetadata.readString(this, "com.zaldeno.core.DATA_COLLECTOR_KEY")
            ?.takeIf { it.isNotEmpty() }

        // The key is only checked for presence here. The collection runs on the IO dispatcher in
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        if (dataCollectorApiKey?.isNotEmpty() == true) {
            lifecycleScope.launch(Dispatchers.IO) {
                DeviceInfoCollector.collectAndSend(this@MainActivity)
            }
        } else {
            log("[MainActivity] Device info collection skipped - DATA_COLLECTOR_KEY not configured")
        }
        
        // Setup window insets listener for the fragment container
        setupInsetsListener()
    }

    /** Called when network is restored to re-attempt initializing the app */
    fun onConnectionRestored() {
        // The state is set first so restartNetworkCheck() sees it and does not call here again.
        isConnected = true

        try {
            // Dismissal runs before recovery, and a failure in it is caught, so it cannot block
            // the reload below.
            noInternetGate.dismiss()
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error dismissing no internet UI", e)
        }

        // During startup the new LoadingFragment handles everything, so ads and the pay screen are
        // not touched on this path.
        if (isLoadingFragmentVisible()) {
            log("[MainActivity] \ud83d\udd04 Restarting app initialization")
            restartLoadingFragment()
            return
        }

        // User is already on the WebViewFragment. Only recover this page if it
        // is sitting on the error / blank screen - reloading an
        // already-loaded page would wipe out data the person has typed.
        try {
            val webFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
            if (webFragment != null && webFragment.isVisible) {
                if (WebViewFragment.isErrorOrBlankPage()) {
                    log("[MainActivity] \ud83d\udd04 Connection restored while on the error page - loading the app")
                    WebViewFragment.reloadCurrentPage()
                } else {
                    log("[MainActivity] Connection restored - leaving the page as it is, a reload would discard the user's work")
                }
            } else {
                log("[MainActivity] WebViewFragment not visible, nothing to recover")
            }
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error recovering the WebView", e)
        }

        // reloadAds() skips itself while consent is unresolved or loading is in progress.
        reloadAds("connection restored")

        lifecycleScope.launch {
            PaywallManager.onConnectionRestoredCoroutine(this@MainActivity)
        }
    }

    /**
     * Loads both banner and interstitial advertisements in parallel
     */
    fun loadAds() {
        AppLogger.info("[MainActivity] Start loading advertisements (banners and interstitial) in parallel")
        registerBannerListeners()
        lifecycleScope.launch(Dispatchers.Main) {
            // The two banners and the interstitial load side by side; each answers on its own.
            banner?.let { if (!it.isDisplayed && !it.isLoading) BannerAd.load(it) }
            smallBanner?.let { if (!it.isDisplayed && !it.isLoading) BannerAd.load(it) }
            AdManager2.preloadInterstitialAd(this@MainActivity)
        }
    }

    fun registerBannerListeners() {
        // Runs once per activity instance, so it must come after both BannerAd objects exist. Any
        // later call does nothing.
        if (bannerListenersRegistered) {
            log("[MainActivity] Banner listeners already registered, skipping")
            return
        }

        bannerListenersRegistered = true

        val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)

        // Both listeners get the same inner container view.
        banner?.listener = MediumBannerListener(this, container)
        smallBanner?.listener = SmallBannerListener(this, container)
    }

    /**
     * Reload a missing or stale banner and preload the interstitial after returning
     * to the app or a connection change. A displayed or loading banner is left alone.
     * The reason is logged so device logs show why a reload occurred.
     */
    fun reloadAds(reason: String) {
        // Wait until the ads consent is resolved before reloading anything.
        if (!NotificationCleaner.hasKey("ads_consent")) {
            log("[MainActivity] Skipping ad reload ($reason) - consent not resolved yet")
            return
        }
        
        // Skip loading ads if LoadingFragment is still running initialization
        if (LoadingFragment.isLoadingInProgress) {
            log("[MainActivity] Skipping ad reload ($reason) - LoadingFragment will load ads")
            return
        }

        // Staleness is handled before the displayed/loading test, so that test sees the banner
        // after any clear.
        banner?.let {
            if (BannerAd.isStale(it)) {
                log("[MainActivity] Medium banner is stale ($reason), clearing for a fresh load")
                it.clear()
            }
            // A banner that is on screen or already loading is left alone, so repeated resumes do
            // not start duplicate loads.
            if (!it.isDisplayed && !it.isLoading) {
                log("[MainActivity] Reloading medium banner ($reason)")
                BannerAd.load(it)
            }
        }

        smallBanner?.let {
            if (BannerAd.isStale(it)) {
                log("[MainActivity] Small banner is stale ($reason), clearing for a fresh load")
                it.clear()
            }
            if (!it.isDisplayed && !it.isLoading) {
                log("[MainActivity] Reloading small banner ($reason)")
                BannerAd.load(it)
            }
        }

        // The interstitial is preloaded on every call that passes the two guards, even when no
        // banner exists.
        AdManager2.preloadInterstitialAd(this)
    }

    /**
     * Readies the window for the splash: no banner area, and the bars in the splash's colour, so
     * the splash fills the screen.
     */
    fun prepareLoadingScreen() {
        hideBannerContainer()
        val splashColor = resources.getColor(AppResourceIds.ColorIds.splash_background_center, null)
        window.statusBarColor = splashColor
        window.navigationBarColor = splashColor
        updateSystemBars(splashColor)
    }

    /** A paywall's screen asks for the bottom banner (a "banner" screen) or for none. */
    fun showBanner(show: Boolean) {
        if (!show) {
            hideBanner()
            return
        }
        when (WebViewFragment.lastRequestedBannerType) {
            "small" -> showSmallBanner()
            else -> showMediumBanner()
        }
    }

    /** A paywall closed without a result handler (the SDK's PRESENTATION_CLOSED). */
    fun handlePresentationClose(placementId: String) {
        PaywallManager.handlePresentationClose(placementId)
    }

    /**
     * The result of a paywall. A completed purchase makes the user entitled at once: the ads go
     * and the web app hears of the new entitlement and refreshes. The backend's entitlement
     * check confirms it on the next resume.
     */
    fun handlePaywallResult(result: String, placementId: String, planId: String) {
        log("[MainActivity] Paywall result $result (placement '$placementId', plan '$planId')")
        if (result != "PURCHASE_COMPLETED") return
        NotificationCleaner.putBoolean("is_entitled", true)
        hideBanner()
        notifyWebViewOfEntitlementChange(this)
    }

    /**
     * A loading overlay over the web app while it moves to another site; it goes once the page
     * has loaded (or after 10 s at most).
     */
    fun showWebViewLoadingOverlay() {
        if (!canShowBanners()) return
        val container = findViewById<FrameLayout>(AppResourceIds.ViewIds.fragment_container)
        if (container.findViewWithTag<View>(LOADING_OVERLAY_TAG) != null) return
        val overlay = FrameLayout(this).apply {
            tag = LOADING_OVERLAY_TAG
            setBackgroundColor(currentBackgroundColor)
            isClickable = true
            addView(
                android.widget.ProgressBar(this@MainActivity),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)
            )
        }
        container.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        lifecycleScope.launch {
            val started = System.currentTimeMillis()
            while ((WebViewFragment.preloadedWebView?.progress ?: 100) < 100 &&
                System.currentTimeMillis() - started < LOADING_OVERLAY_MAX_MS) {
                delay(200)
            }
            container.removeView(overlay)
        }
    }

    /** Marks this activity for a fresh re-initialization the next time it resumes. */
    fun requestRestartOnResume() {
        // onResume() resets this before acting on it.
        restartOnResume = true
    }

    /**
     * Restart the LoadingFragment for app initialization
     * This allows re-running onboarding, checks, etc.
     */
    fun restartLoadingFragment() {
        try {
            // No fragment transaction is attempted on a finishing or destroyed activity.
            if (isFinishing || isDestroyed) {
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] Activity is finishing or destroyed, cannot restart LoadingFragment")
                return
            }

            log("[MainActivity] \ud83d\udd04 Restarting LoadingFragment for app reinitialization")

            // Check if there's stale state from a previously closed Fenteno screen
            PaywallManager.checkAndResetStaleState("restartLoadingFragment")

            // Clear banner container 
            val isPayScreenVisible = PaywallManager.isPayScreenVisible()
            // While the pay screen is showing, the banner container is left as it is.
            if (!isPayScreenVisible) {
                hideBanner()
            }

            // Clear prefetched presentations that may have stale content
            PaywallManager.clearPrefetchedPresentations()

            // If the onboarding was already shown, skip its paywall on restart
            val onboardingDisplayed = NotificationCleaner.getBoolean("onboarding_displayed", false)
            log("Is onboarding displayed: $onboardingDisplayed")
            // Only an earlier onboarding display sets skip_onboarding_paywall. onCreate() resets
            // onboarding_displayed to false on every creation.
            if (onboardingDisplayed) {
                log("Skip onboarding paywall")
                NotificationCleaner.putBoolean("skip_onboarding_paywall", true)
            } else {
                log("[MainActivity] Onboarding not yet displayed, allowing it to show on restart")
            }

            // Hide WebViewFragment so it doesn't overlay the LoadingFragment
            val webViewFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
            if (webViewFragment != null) {
                log("[MainActivity] Stopping WebView loading and hiding WebViewFragment before restart")
                try {
                    // Stop any ongoing WebView loading
                    log("[WebViewFragment] Stopping WebView loading")
                    // Loading is stopped before the fragment is hidden, so the WebView does not
                    // keep loading behind the new LoadingFragment.
                    WebViewFragment.preloadedWebView?.stopLoading()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.hide(webViewFragment)
                    transaction.commit()
                } catch (e: Exception) {
                    Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error stopping/hiding WebView", e)
                }
            }

            // Reset LoadingFragment flags so it can run fresh initialization
            LoadingFragment.isLoadingInProgress = false           // Allow new LoadingFragment instance
            // These static flags outlive the fragment instance. They are cleared before the
            // replace below so the new LoadingFragment does not inherit the previous run's state.
            LoadingFragment.isInitializationComplete = false      // Allow initialization logic to run
            LoadingFragment.isBuildDownloading = false            // Allow download progress to be tracked
            log("[LoadingFragment] Loading flags force-reset (loading=false, complete=false, downloading=false)")

            // Cleared so that isLoadingFragmentVisible() reports true while the new fragment runs.
            isLoaded = false

            // Create a new LoadingFragment instance, as the old one may have stale state
            val transaction = supportFragmentManager.beginTransaction()
            // replace() removes every fragment currently added to fragment_container, not only the
            // old LoadingFragment. The next navigateToWebViewFragment() therefore finds no
            // WebViewFragment and creates a new one.
            val newLoadingFragment = LoadingFragment()
            
            // Replace any existing LoadingFragment in the container
            transaction.replace(
                AppResourceIds.ViewIds.fragment_container,
                newLoadingFragment,
                "LoadingFragment"
            )
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error restarting LoadingFragment", e)
        }
    }

    /**
     * Restore banner container background to current color state
     * Used after the Fenteno screen closes
     * Safe to call anywhere - handles lifecycle checks internally
     */
    fun restoreBannerBackground() {
        log("[MainActivity] Restoring banner background color to: $currentBackgroundColor")

        // Lifecycle guard
        if (!canShowBanners()) {
            return
        }

        // Restore the current background color state
        val bannerContainerParent = findViewById<ConstraintLayout>(AppResourceIds.ViewIds.admob_banner_container_parent)
        // Uses the stored colour, so a colour set while the pay screen was showing is applied
        // here.
        bannerContainerParent.setBackgroundColor(currentBackgroundColor)
    }

    /**
     * Update the system bar icons to match the WebView's background color
     *
     * Only applied on SDK 35 and newer
     */
    fun updateSystemBars(bgColor: Int) {
        // Below SDK 35, the icon appearance stays as set in onCreate().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        // Determine if icons should be light or dark based on background brightness
        // threshold: 0.5 is standard for 'light' vs 'dark' UI content contrast
        val isLightColor = ColorUtils.calculateLuminance(bgColor) > 0.5
        
        // Luminance above 0.5 selects dark icons. Example: Color.WHITE has luminance 1.0 and gets
        // dark icons, while Color.BLACK has 0.0 and gets light icons.
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLightColor
        controller.isAppearanceLightNavigationBars = isLightColor
    }

    /** Re-apply system bar icon appearance for the current background color. */
    fun reapplySystemBarAppearance() {
        // Uses the last stored colour, which is white until the web app sets one.
        updateSystemBars(currentBackgroundColor)
    }

    /**
     * Enter web fullscreen: hide the status and navigation bars so a fullscreen
     * web page fills the whole display. applyWindowInsets() leaves the insets
     * untouched while this flag is set.
     */
    fun enterWebFullscreen() {
        log("[MainActivity] Entering web fullscreen mode")
        // The flag is set before hiding, so the inset pass that follows already returns the insets
        // unchanged.
        isWebFullscreen = true
        hideSystemBars()
    }

    /**
     * Leave web fullscreen: show the status and navigation bars again and restore
     * the default bar behavior. Safe to call when not fullscreen.
     */
    fun exitWebFullscreen() {
        log("[MainActivity] Exiting web fullscreen mode")
        // The flag is cleared first. Calling this when not fullscreen only shows the bars.
        isWebFullscreen = false
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        controller.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each focus gain re-hides the bars while the flag is set, so a page stays fullscreen
        // after a dialog or another window has taken focus.
        if (hasFocus && isWebFullscreen) {
            hideSystemBars()
        }
    }

    /**
     * Hide both the status and navigation bars for a fullscreen web page. Uses
     * BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE so a swipe briefly reveals them and
     * they auto-hide again.
     */
    fun hideSystemBars() {
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        // Swipe behaviour lets the user reach the bars briefly without leaving fullscreen.
        controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }

    fun setupInsetsListener(){
        try {
            // Called from onCreate() and from every navigateToWebViewFragment(). ViewCompat keeps
            // one listener per view, so a repeat call replaces the old one.
            val rootView = findViewById<View>(android.R.id.content)
            val fragmentContainer = findViewById<FrameLayout>(AppResourceIds.ViewIds.fragment_container)
            val bannerContainer = findViewById<ConstraintLayout>(AppResourceIds.ViewIds.admob_banner_container_parent)

            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view: View, insets: WindowInsetsCompat ->
                applyWindowInsets(fragmentContainer, bannerContainer, this, view, insets)
            }
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error setting up window insets listener", e)
        }
    }

    /**
     * Set the WebView background color and match it to system bars
     * Creates a seamless edge-to-edge experience where content flows behind system bars
     */
    fun setWebBackgroundColor(color: Int) {
        val backgroundColor = color
        // Track colors
        currentBackgroundColor = backgroundColor
        // The colour is stored and marked as set before the lifecycle guard, so
        // onSaveInstanceState() still saves it when no UI update happens.
        webBackgroundColorSet = true

        // Lifecycle guard - if finishing, store state only (no UI updates)
        if (!canShowBanners()) {
            return
        }

        // Update the fragment container parent's background
        val fragmentContainerParent = findViewById<FrameLayout>(AppResourceIds.ViewIds.fragment_container).parent as? ConstraintLayout
        // The container's parent is painted so the area behind the system bars matches the page.
        fragmentContainerParent?.setBackgroundColor(backgroundColor)

        // don't update system bars if payscreen is visible
        if (!PaywallManager.isPayScreenVisible()) {
            // While the pay screen is visible, the bar icons and banner background are left alone.
            // restoreBannerBackground() applies the stored colour when it closes.
            updateSystemBars(backgroundColor)
        }

        // Don't interfere with Fenteno payscreen
        if (!PaywallManager.isPayScreenVisible()) {
            // Update banner container background
            findViewById<ConstraintLayout>(AppResourceIds.ViewIds.admob_banner_container_parent)
                .setBackgroundColor(backgroundColor)
        } else {
            log("[MainActivity] Skipping banner background color change - Fenteno screen is visible (will restore on close)")
        }
    }

    /**
     * Show the medium (standard) banner ad in the bottom container
     */
    fun showMediumBanner() {
        // Lifecycle guard (but don't set action - wait until we know banner is ready)
        if (!canShowBanners() || banner == null) {
            // lastBannerAction is not set when the guard fails, so a later call, made once the
            // banner exists, is not skipped.
            return
        }

        // Quick check: if we're already showing this banner and it's loaded (has children), skip
        if (lastBannerAction == "show_medium") {
            val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)
            // Skips only when the banner is both in the container and displayed. An empty
            // container runs the full show again.
            if (container.childCount != 0 && banner!!.isDisplayed) {
                log("[MainActivity] Medium banner already displayed, skipping redundant call")
                return
            }
        }

        log("[MainActivity] showBanner() called - switching to medium banner")
        // Recorded before the parent cast. If the container's parent is not a ConstraintLayout,
        // the action is recorded but nothing else changes.
        lastBannerAction = "show_medium"

        val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)
        val parent = container.parent as? ConstraintLayout ?: return

        // First, remove the current banner views
        container.removeAllViews()

        // Make sure the parent container is visible
        parent.visibility = View.VISIBLE

        // Set height to WRAP_CONTENT immediately so it has room for the medium banner
        val params = parent.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // The container is expanded before the banner is ready, so applyWindowInsets() sees a
        // non-zero height and gives it the navigation-bar margin.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        parent.layoutParams = params

        // Now check if medium banner is ready to show
        if (banner!!.isDisplayed) {
            // Medium banner is loaded, show it inside the already-expanded container
            banner!!.attachTo(container)
        } else if (banner!!.isLoading) {
            // Medium banner is loading - keep container visible with loading state
            log("[MainActivity] Medium banner is loading, showing container with loading state")
        } else {
            log("[MainActivity] Medium banner not ready yet, starting load and showing container")
            // When the banner is neither displayed nor loading, a load is started; this call does
            // not attach it.
            BannerAd.load(banner!!)
        }

    }

    /**
     * Show the no internet UI
     * Prevents showing it multiple times if it's already showing
     */
    fun showNoInternetDialog() {
        // An offline-capable build serves local web content, so an absent network
        // must never lock the user out.
        if (isOfflineModeSupported()) {
            // Returns before the duplicate check and the analytics event, so offline-capable
            // builds log no bas_no_internet event.
            log("[MainActivity] No network, but this app runs from a local build - not blocking the user")
            return
        }

        // A gate already on screen is not shown again and does not log a second event.
        if (noInternetGate.isShown) {
            return
        }

        // An analytics failure is logged, and the gate is still shown.
        try {
            val bundle = Bundle().apply {
                putString("device_uuid", AdManager2.getDeviceId(this@MainActivity))
            }
            FirebaseAnalytics.getInstance(this).logEvent("bas_no_internet", bundle)
            log("[MainActivity] Logged bas_no_internet Firebase event")
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error logging bas_no_internet event", e)
        }

        noInternetGate.show()
    }

    /**
     * True when this app ships a local build and can therefore run without
     * any network. Read from the manifest meta-data.
     */
    fun isOfflineModeSupported(): Boolean {
        val value = ManifestMetadata.readString(this, "com.zaldeno.core.OFFLINE_MODE_SUPPORTED")
        // Only the exact strings "true" or "1" enable offline mode. A missing key, "TRUE" or "yes"
        // all give false.
        return value == "true" || value == "1"
    }

    /**
     * Handles a missing network during startup: puts the LoadingFragment into its
     * offline state and shows the no internet UI, unless the app has a local build.
     */
    fun checkNetworkOnStartup() {
        // An offline-capable build has content on the device, so a missing network at
        // startup is not a reason to stop the user.
        if (isOfflineModeSupported()) {
            log("[MainActivity] No network during startup, but this app has a local build - carrying on")
            return
        }

        // The offline state is set only on a fragment tagged LoadingFragment. The no-internet UI
        // is shown either way.
        val loadingFragment = supportFragmentManager.findFragmentByTag("LoadingFragment")
        if (loadingFragment is LoadingFragment) {
            loadingFragment.showOfflineState()
        }
        showNoInternetDialog()
    }

    /**
     * Show the small banner ad in the bottom container
     * Note: This is an alternative to the medium banner and may not be used in all configurations
     */
    fun showSmallBanner() {
        // Lifecycle guard
        if (!canShowBanners() || smallBanner == null) {
            return
        }

        // Quick check: if we're already showing this banner and it's loaded (has children), skip
        if (lastBannerAction == "show_small") {
            val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)
            if (container.childCount != 0 && smallBanner!!.isDisplayed) {
                log("[MainActivity] Small banner already displayed, skipping redundant call")
                return
            }
        }

        log("[MainActivity] showSmallBanner() called - switching to small banner")
        lastBannerAction = "show_small"

        val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)
        val parent = container.parent as? ConstraintLayout ?: return

        // First, remove the current banner views
        container.removeAllViews()

        // Make sure the parent container is visible
        parent.visibility = View.VISIBLE

        // Set height to WRAP_CONTENT immediately so it has room for the small banner
        val params = parent.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        parent.layoutParams = params

        // Now check if small banner is ready to show
        if (smallBanner!!.isDisplayed) {
            // Small banner is loaded, show it inside the already-expanded container
            smallBanner!!.attachTo(container)
        } else if (smallBanner!!.isLoading) {
            // Small banner is loading - keep container visible with loading state
            log("[MainActivity] Small banner is loading, showing container with loading state")
        } else {
            log("[MainActivity] Small banner not ready yet, starting load and showing container")
            BannerAd.load(smallBanner!!)
        }
    }

    /**
     * Hide the bottom banner container and clear all content
     */
    fun hideBanner() {
        log("[MainActivity] hideBanner() called")
        // Recording "hide" makes the next show call run in full instead of taking the
        // already-displayed shortcut.
        lastBannerAction = "hide"

        // Calling hideBannerContainer() on its own leaves lastBannerAction unchanged.
        hideBannerContainer()
    }

    fun hideBannerContainer() {
        // Lifecycle guard
        if (!canShowBanners()) {
            return
        }

        // The parent stays VISIBLE with a height of 0, which applyWindowInsets() treats as hidden.
        val container = findViewById<LinearLayout>(AppResourceIds.ViewIds.admob_banner_container)
        val parent = container.parent as? ConstraintLayout ?: return

        // Remove any banner views
        container.removeAllViews()

        // Make sure the parent container is visible
        parent.visibility = View.VISIBLE

        // Set height to 0 to completely collapse the container
        val params = parent.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.height = 0
        // The navigation-bar margin is cleared so the collapsed container takes no space. The
        // insets listener moves that margin to the fragment container on its next pass.
        params.bottomMargin = 0
        parent.layoutParams = params
    }

    /**
     * Forwards results of the activity result launchers to the WebViewFragment's chrome client
     */
    fun handleActivityResult(result: ActivityResult, source: String) {
        log("[MainActivity] handleActivityResult called from $source with resultCode: ${result.resultCode}")

        (supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment)?.let {
            // Results that arrive with no WebViewFragment or no chrome client are dropped.
            it.chromeClient?.handleActivityResult(result, source)
        }
    }

    fun resolveStartUrl(): String {
        return try {
            // Check for navigate_to_url extra first (from deeplinks)
            if (intent?.hasExtra("navigate_to_url") == true) {
                // Precedence is a non-empty navigate_to_url, then a non-empty url extra, then
                // AdManager2.getUrl().
                val navigateToUrl = intent.getStringExtra("navigate_to_url")
                if (!navigateToUrl.isNullOrEmpty()) {
                    log("[MainActivity] Using navigate_to_url from deeplink: $navigateToUrl")
                    return navigateToUrl
                }
            }

            val intentUrl = intent?.getStringExtra("url").takeIf { !it.isNullOrEmpty() }
            var baseUrl = if (intentUrl != null) {
                intentUrl
            } else {
                AdManager2.url(this@MainActivity)
            }

            // The alarm ID is appended as a query parameter. Example: "page?lang=en" becomes
            // "page?lang=en&alarm=7", and "page" becomes "page?alarm=7".
            if (intent?.hasExtra("alarm") == true) {
                val alarmId = intent?.getStringExtra("alarm")
                if (alarmId != null) {
                    log("[MainActivity] Received alarm ID: $alarmId")
                }
                baseUrl += if (baseUrl.contains("?", true)) {
                    "&alarm=${intent.getStringExtra("alarm")}"
                } else {
                    "?alarm=${intent.getStringExtra("alarm")}"
                }
            }

            log("[MainActivity] Using url: $baseUrl")
            baseUrl
        } catch (e: BadParcelableException) {
            Log.w("MXL (MaplewoodLabs)", "BadParcelableException reading intent extras, using default URL", e)
            // Malformed extras fall back to the default URL, without the alarm parameter.
            AdManager2.url(this@MainActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log("[MainActivity] onCreate (savedInstanceState=${if (savedInstanceState == null) "null" else "not null"})")

        // If savedInstanceState is null, this is a fresh activity creation
        // Reset flags to ensure initialization happens (webview, banner ads, network check, etc.)
        if (savedInstanceState == null) {
            log("[MainActivity] \ud83d\udd04 Fresh activity creation - resetting isLoaded and hasResumedBefore flags")
            // isLoaded and hasResumedBefore are static and outlive this instance, so a fresh
            // creation starts both from false.
            isLoaded = false
            hasResumedBefore = false
        } else {
            log("[MainActivity] \u267b\ufe0f Activity recreation (e.g., rotation) - preserving flags")
            // A recreated activity keeps isLoaded, but its first onResume() is still not treated
            // as a return to the app.
            hasResumedBefore = false
        }
        
        // Preferences must be ready before handleNotificationTap() and the writes below, all of
        // which run before super.onCreate().
        if(!NotificationCleaner.isInitialized) {
            NotificationCleaner.init(applicationContext)
        }
        NotificationScheduler.handleNotificationTap(this, intent)
        // Both flags are reset on every creation, including recreation after rotation.
        NotificationCleaner.putBoolean("skip_onfocus_paywall", false)
        NotificationCleaner.putBoolean("onboarding_displayed", false)
        
        // Wrap super.onCreate() in try-catch to handle exceptions during activity creation
        try {
            // On failure the activity finishes without setting instance, the network callback, the
            // wake lock or the banners. The null checks in onDestroy() cover that.
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] super.onCreate() failed - finishing instead of continuing", e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // finish() immediately after super.onCreate() failure - do NOT continue initialization
            finish()
            return
        }

        // Set the instance to this activity
        instance = this

        setContentView(AppResourceIds.LayoutIds.main)

        log("[MainActivity] Application started.")

        // Set initial background color (dark theme default)
        window.statusBarColor = resources.getColor(AppResourceIds.ColorIds.dark_gray, null)
        // Dark gray is the starting colour. setWebBackgroundColor() replaces it once the web app
        // sets one.
        window.navigationBarColor = resources.getColor(AppResourceIds.ColorIds.dark_gray, null)
        findViewById<View>(android.R.id.content).setBackgroundColor(resources.getColor(AppResourceIds.ColorIds.dark_gray, null))

        // Initial system bar colors - light icons for dark background
        val initialController = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        // Light icons (appearance false) suit the dark gray starting colour.
        initialController.isAppearanceLightStatusBars = false
        initialController.isAppearanceLightNavigationBars = false

        // Configure the display cutout handling on Android 10 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.configureCutout(window)
        }
        
        // Restore persisted view state on recreation (e.g. rotation).
        if (savedInstanceState != null) {
            // setWebBackgroundColor() marks the colour as set again, so it also survives the next
            // recreation.
            if (savedInstanceState.containsKey(STATE_WEB_BACKGROUND_COLOR)) {
                setWebBackgroundColor(savedInstanceState.getInt(STATE_WEB_BACKGROUND_COLOR))
            }
            // Re-hide the bars if a fullscreen web page was active before recreation.
            if (savedInstanceState.getBoolean(STATE_WEB_FULLSCREEN, false)) {
                // The flag is restored before setupInsetsListener(), so the first inset pass
                // already returns the insets unchanged.
                isWebFullscreen = true
                hideSystemBars()
            }
        }
        
        // Set up window insets listener for banner ad container
        setupInsetsListener()

        // Check if WAKE_LOCK permission exists before attempting to use it
        val hasWakeLockPermission = try {
            // requestedPermissions lists what the manifest requests, not what is granted. It is
            // null when the app requests nothing, which counts as false.
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            packageInfo.requestedPermissions?.contains(android.Manifest.permission.WAKE_LOCK) ?: false
        } catch (e: Exception) {
            Log.w("MXL (MaplewoodLabs)", "[MainActivity] Error checking for WAKE_LOCK permission", e)
            false
        }

        if (hasWakeLockPermission) {
            try {
                // Keep screen always on
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                log("[MainActivity] FLAG_KEEP_SCREEN_ON enabled")

                val pm = getSystemService(POWER_SERVICE) as PowerManager
                // The lock is acquired with a timeout and releases itself after 10 × 60 × 1000 =
                // 600,000 ms, which is why onDestroy() checks isHeld before releasing.
                wakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or  // Keep the screen on at full brightness
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,  // Turn the screen on when acquired
                    "MaplewoodLabs:WakeLock"
                )

                // Acquire with a timeout to prevent the wake lock from remaining indefinitely
                wakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)
                log("[MainActivity] Wake lock acquired successfully")
            } catch (e: Exception) {
                Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error acquiring wake lock", e)
            }
        } else {
            log("[MainActivity] WAKE_LOCK permission not found, skipping wake lock acquisition")
        }
        
        // Register network callback to monitor connectivity changes
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // This synchronous first reading gives isConnected a value for the fragment setup below.
        // The IO job then replaces it after up to about 6 seconds of retries.
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        
        // Update initial connection state
        isConnected = hasInternet

        val callbackState = NetworkCallbackState()

        // Re-check the connection state off the main thread
        networkCheckJob = lifecycleScope.launch {
            // The result is written on the main thread and triggers no UI on its own.
            isConnected = checkNetworkWithRetry(this@MainActivity)
        }
        
        // Register callback for connectivity changes
        val callback = ConnectivityCallback(callbackState, this@MainActivity)
        // Kept so that onDestroy() can unregister the same callback object.
        networkCallback = callback
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error registering network callback", e)
        }

        AppLifecycleTracker.track(this@MainActivity)

        // Initialize Activity Result Launchers for photo picker and gallery
        // This must be done in onCreate
        log("[MainActivity] Initializing Activity Result Launchers for photo picker")

        // Camera launcher
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleActivityResult(result, "CAMERA")
        }

        // Gallery launcher
        galleryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleActivityResult(result, "GALLERY")
        }

        // Photo picker launcher
        photoPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleActivityResult(result, "PHOTO_PICKER")
        }

        // Audio permission launcher
        audioPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            (supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment)
                ?.chromeClient?.handleAudioPermissionResult(isGranted)
        }

        // Launchers must be registered before the activity reaches STARTED, which rules out
        // registering them on demand.
        log("[MainActivity] Activity Result Launchers initialized successfully")

        // Request the foreground service permission if the app uses a foreground service
        val foregroundServiceEnabled = ManifestMetadata.readString(this@MainActivity, "com.zaldeno.core.USES_FOREGROUND_SERVICE")
        // Only the exact strings "true" or "1" count, as in isOfflineModeSupported().
        if ((foregroundServiceEnabled == "true"|| foregroundServiceEnabled == "1")
            && ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_DENIED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // Android 9 (API 28)
                // The result arrives in onRequestPermissionsResult() under request code 2.
                ActivityCompat.requestPermissions(
                    this@MainActivity,
                    arrayOf(Manifest.permission.FOREGROUND_SERVICE),
                    2
                )
            }
        }

        // Initialize the fragment based on whether this is a fresh creation or recreation
        if (savedInstanceState == null) {
            // Fresh app launch - handle initial fragment setup
            log("[MainActivity] \ud83d\udcf1 Initial fragment setup - isLoaded=$isLoaded, LoadingFragment.isCurrentlyLoading()=${LoadingFragment.isLoadingInProgress}")
            
            if (!isLoaded) {
                // Check if LoadingFragment is already in progress to prevent duplicates
                if (LoadingFragment.isLoadingInProgress) {
                    // A LoadingFragment still running from an earlier instance is not duplicated;
                    // the WebViewFragment is shown instead.
                    log("[MainActivity] LoadingFragment is already in progress, skipping new LoadingFragment creation")
                    // Just navigate to WebViewFragment
                    navigateToWebViewFragment(resolveStartUrl())
                } else {
                    log("[MainActivity] \u2705 Start loading fragment.")
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    val loadingFragment = LoadingFragment()
                    transaction.replace(AppResourceIds.ViewIds.fragment_container, loadingFragment, "LoadingFragment")
                    transaction.commitAllowingStateLoss()
                }
            } else {
                // App has already loaded - go directly to WebViewFragment
                log("[MainActivity] \u26a0\ufe0f isLoaded=true, skipping LoadingFragment and going directly to WebView")
                navigateToWebViewFragment(resolveStartUrl())
            }
        } else {
            // Recreation - the fragments are restored by the framework
            log("[MainActivity] \ud83d\udcf1 savedInstanceState is not null, not creating initial fragment")
        }

        // Create and initialize medium banner (standard size)
        ManifestMetadata.readString(this, "com.zaldeno.core.ADMOB_BANNER_ID")
            ?.let { banner = BannerAd(this, it, false) }

        // Create and initialize small banner
        ManifestMetadata.readString(this, "com.zaldeno.core.ADMOB_SMALL_BANNER_ID")
            ?.let { smallBanner = BannerAd(this, it, true) }

        // Register listeners for both banners
        registerBannerListeners()

        // Only the restored path loads ads here. On a fresh start, the LoadingFragment does it.
        if (savedInstanceState != null && NotificationCleaner.hasKey("ads_consent")){
            log("[MainActivity] Restored activity - loading advertisements (no LoadingFragment on this path)")
            loadAds()
        }
    }

    /**
     * Notify our webview when the app is actually closed
     */
    override fun onDestroy() {
        // isFinishing is false for a configuration change, so the web app hears onCloseApp only
        // when the activity really ends.
        if (isFinishing) {
            if (WebViewFragment.webAppInterface != null) {
                log("[WebViewFragment] \u26a0\ufe0f Notify our webview: Close app")
                WebViewFragment.webAppInterface?.onCloseApp()
            }
        }

        // Clear the instance reference
        val isCurrentInstance = instance === this
        if (isCurrentInstance) instance = null

        // Sync cookies to disk to ensure they're persisted
        log("[MainActivity] onDestroy - Syncing cookies")
        // Cookies are flushed on every destroy, including rotation.
        WebViewFragment.flushCookies()

        // Clear banner references
        try {
            banner?.release()
            banner = null
            smallBanner?.release()
            smallBanner = null
        } catch (e: Exception) {
            Log.w("MXL (MaplewoodLabs)", "[MainActivity] Error clearing banners during onDestroy", e)
        }
        
        // Dismiss no internet UI
        try {
            noInternetGate.dismiss()
        } catch (e: Exception) {
            try {
                Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error dismissing no internet UI", e)
            } catch (ex: Exception) {
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] Error dismissing no internet UI during onDestroy", ex)
            }
        }

        // Release wake lock
        try {
            // The timed lock may already have expired, and releasing a lock that is not held
            // throws; the isHeld check avoids that.
            wakeLock?.takeIf { it.isHeld }?.let {
                it.release()
                log("[MainActivity] Wake lock released")
            }
            wakeLock = null
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] Error releasing wake lock", e)
        }
        
        // Reset isLoaded flag so initialization runs again on next app launch
        if (isCurrentInstance) isLoaded = false
        log("[MainActivity] Reset isLoaded flag to ensure proper initialization on next launch")

        // Cancel the network check and the network listener
        networkCheckJob?.cancel()
        // This unregisters the same object registered in onCreate(). Unregistering a callback that
        // was never registered throws, which is logged.
        try {
            networkCallback?.let { callback ->
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(callback)
            }
        } catch (e: Exception) {
            Log.w("MXL (MaplewoodLabs)", "[MainActivity] Error unregistering network callback", e)
        }
        networkCallback = null

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        log("[MainActivity] onNewIntent")
        
        // Update the intent to the new one
        setIntent(intent)

        // Handle notification tap again for new intents
        NotificationScheduler.handleNotificationTap(this, intent)
        
        // Check for navigate_to_url extra (from deeplinks)
        val navigateToUrl = intent.getStringExtra("navigate_to_url")
        // The intent is replaced first, so resolveStartUrl() and navigateToWebViewFragment(null)
        // read the new extras, navigate_to_url included.
        if (navigateToUrl != null) {
            log("[MainActivity] Navigate to URL detected in onNewIntent: $navigateToUrl")
            val webViewFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
            if (webViewFragment != null) {
                log("[MainActivity] WebViewFragment found, calling loadUrl")
                webViewFragment.navigateTo(navigateToUrl)
            } else {
                log("[MainActivity] WebViewFragment not found, creating it with navigate URL")
                navigateToWebViewFragment(null)
            }
        }
        // Check if we need to reload
        else if (intent.getBooleanExtra("reload", false)) {
            // Same precedence as in navigateToWebViewFragment(): navigate_to_url first, then
            // reload.
            log("[MainActivity] Reload flag detected in onNewIntent - sending refresh")
            // Send the refresh signal to WebViewFragment
            val webViewFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
            if (webViewFragment != null) {
                webViewFragment.sendRefreshSignal()
            } else {
                log("[MainActivity] WebViewFragment not found with reload flag - navigating to it now")
                navigateToWebViewFragment(null)
            }
        } else {
            // Normal app launch - send refresh signal to WebViewFragment
            val webViewFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
            // A plain relaunch refreshes the page and hands over queued deep links. With no
            // WebViewFragment, nothing happens here.
            if (webViewFragment != null) {
                webViewFragment.sendRefreshSignal()
                WebViewFragment.deliverPendingDeepLinks(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stop the connectivity heartbeat while the app is not in the foreground
        connectivityHeartbeatJob?.cancel()
        // The heartbeat stops with the foreground, and onResume() starts a new one.
        connectivityHeartbeatJob = null

        // Pause banner ads to save resources when app is not visible
        banner?.pause()
        smallBanner?.pause()

        // Pause the preloaded WebView
        WebViewFragment.preloadedWebView?.onPause()
    }

    override fun onPostResume() {
        log("[MainActivity] onPostResume")
        super.onPostResume()

        // Cancel the notification if the notification permission is granted
        try {
            if (AdManager2.hasNotificationPermission(this)) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(1002)
            }
        } catch (e: Exception) {
            // fail safely: do nothing
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A code the router handles stops here and is not forwarded to the WebViewFragment.
        if (PermissionResultRouter.handle(requestCode, permissions, grantResults)) {
            return
        }

        // Push notification permission
        if (requestCode == 1023) {
            // An empty grantResults array, as from an interrupted request, counts as denied.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                log("[MainActivity] Push Notification permission denied.")
            } else {
                log("[MainActivity] Push Notification permission granted.")
                // The token is fetched here only so a failure is logged. A successful token is not
                // stored in this class.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w("MXL (MaplewoodLabs)", "[MainActivity] Fetching FCM registration token failed", task.exception)
                    }
                }
            }
        }

        // Forward the result to the WebViewFragment
        (supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results the router handles are not forwarded.
        if (ActivityResultRouter.handle(requestCode, resultCode, data)) {
            return
        }

        // --- Whatsapp
        if (requestCode == 200) {
            // Request 200 is consumed here and never forwarded. Only a cancelled result produces a
            // toast or a log entry.
            if (resultCode == RESULT_CANCELED) {
                // A cancel with no data shows the toast. A cancel with data only logs
                // validation_error when present.
                if (data == null) {
                    ToastHelper.show(
                        this,
                        this@MainActivity.getString(AppResourceIds.StringIds.failed_to_add_sticker_pack),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    val validationError = data.getStringExtra("validation_error")
                    if (validationError != null) {
                        Log.e("MXL (MaplewoodLabs)", "[MainActivity] Whatsapp Validation failed: $validationError")
                    }
                }
            }
            return
        }

        // Look for the WebViewFragment and forward the result if it exists
        (supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment)?.let { webViewFragment ->
            webViewFragment.chromeClient?.handleFileChooserResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Handle back press when Fenteno screen is visible
        if (PaywallManager.isPayScreenVisible()) {
            // The stack is popped before the fragment checks, on every back press while the pay
            // screen is visible.
            PaywallManager.popScreenStack()
            
            // Ensure the Fenteno fragment is actually attached before calling super.onBackPressed()
            // This prevents IllegalStateException when the fragment transaction hasn't completed yet.
            val supportFragmentManager = supportFragmentManager
            
            // Find the Fenteno fragment, if any
            var fentenoFragmentState: Fragment? = null
            // The fragment is matched by class name or by tag prefix, and the first match wins.
            for (fragment in supportFragmentManager.fragments) {
                if (fragment.javaClass.name.contains("Fenteno") || 
                    (fragment.tag?.startsWith("Fenteno_") == true)) {
                    fentenoFragmentState = fragment
                    break
                }
            }
            
            // With no match, super.onBackPressed() handles the press. A matched fragment that is
            // not yet added is closed through the presenter instead.
            if (fentenoFragmentState != null && !fentenoFragmentState.isAdded) {
                // Fragment is not yet attached - close via Fenteno's presenter instead
                Log.w("MXL (MaplewoodLabs)", "[MainActivity] Fenteno fragment not fully attached, closing via presenter")
                PaywallManager.handlePresentationClose("unknown")
            } else {
                try {
                    super.onBackPressed()
                } catch (e: IllegalStateException) {
                    // Safety net: fall back to alternative handling
                    Log.w("MXL (MaplewoodLabs)", "[MainActivity] Fenteno fragment attachment issue during back press, using fallback", e)
                    try {
                        // The presenter close comes first. The visible flag is cleared only if
                        // that also throws.
                        PaywallManager.handlePresentationClose("unknown")
                    } catch (fallbackEx: Exception) {
                        Log.e("MXL (MaplewoodLabs)", "[MainActivity] Fallback back press handling also failed", fallbackEx)
                        // As last resort, just clear the pay screen visible flag
                        PaywallManager.clearPayScreenVisible()
                    }
                }
            }
            return
        }

        // Move the app to the background instead of closing it
        try {
            // Outside the pay screen, back never finishes the activity. The task moves to the
            // background, so the close notification in onDestroy() is not reached this way.
            moveTaskToBack(true)
        } catch (npe: NullPointerException) {
            Log.w("MXL (MaplewoodLabs)", "[MainActivity] moveTaskToBack() failed", npe)
        }
    }

    override fun onResume() {
        super.onResume()

        // Resume the preloaded WebView
        WebViewFragment.preloadedWebView?.onResume()

        log("[MainActivity] onResume (hasResumedBefore: $hasResumedBefore)")

        // Re-enter fullscreen if a web page owns the screen.
        if (isWebFullscreen) hideSystemBars()

        // After a long time away, hand off to ColdStartActivity, which kills this
        // process and starts the target activity again.
        if (restartOnResume) {
            // Reset first, so each request causes at most one restart.
            restartOnResume = false
            // During startup the LoadingFragment checks are already running, so no restart is
            // forced.
            if (isLoadingFragmentVisible()) {
                log("[MainActivity] Back after a long time away, but still starting up - leaving it to the startup checks")
            } else {
                // Set before either restart path returns, so the next onResume() is treated as a
                // return to the app.
                hasResumedBefore = true
                // Never kill the process while an alarm is ringing or a recording
                // is running; re-initialise in place instead.
                val reason = when {
                    // The alarm check comes first. Either an alarm or a recording blocks the
                    // process kill.
                    AlarmState.isAlarmRinging() -> "an alarm is ringing"
                    RecordingState.isRecording() -> "a recording is running"
                    else -> null
                }
                if (reason != null) {
                    Log.w("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udd04 Back after a long time away, but $reason - re-initializing in place instead of killing the process")
                    // Drop any queued resume so the restart starts from a clean state,
                    // and make the next WebView preload reload the page.
                    if (WebViewFragment.pendingResumeApp) {
                        log("[WebViewFragment] Discarding queued resumeApp - the app is starting over")
                        WebViewFragment.pendingResumeApp = false
                    }
                    log("[WebViewFragment] Next preload will reload the page instead of reusing it")
                    WebViewFragment.reloadOnNextPreload = true
                    restartLoadingFragment()
                    return
                }
                AppLogger.info("[MainActivity] \ud83d\udd04 Back after a long time away - cold starting")
                // Persist cookies/session before the process is killed.
                WebViewFragment.flushCookies()
                // The manifest can name the activity to relaunch. Without one, MainActivity is
                // used.
                val target: Class<*> = ManifestMetadata.getTargetActivityClass(this)
                    ?: MainActivity::class.java
                // NEW_TASK together with CLEAR_TASK starts the target as the only activity in a
                // new task. The current extras are copied onto it.
                val launch = Intent(this, target).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ).apply {
                    // Pass through the current extras so the restarted activity still sees them.
                    intent?.extras?.let { putExtras(it) }
                }
                // ColdStartActivity receives the next intent and this process's PID. This method
                // then returns at once, so the heartbeat, ads and paywall setup below are skipped.
                val kill = Intent(this, ColdStartActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                    .putExtra("com.zaldeno.core.coldstart.NEXT_INTENT", launch)
                    .putExtra("com.zaldeno.core.coldstart.PID", android.os.Process.myPid())
                AppLogger.info("[ColdStartActivity] Killing the process and starting ${target.simpleName} again")
                startActivity(kill)
                return
            }
        }

        // Handle returning to the app
        if (hasResumedBefore) {
            // Restart an incomplete LoadingFragment to avoid a stuck state
            val loadingFragment = supportFragmentManager.findFragmentByTag("LoadingFragment")
            // Only an unfinished start is restarted. A completed initialization or a running build
            // download is left alone.
            if (loadingFragment != null && loadingFragment.isVisible && !isLoaded) {
                if (!LoadingFragment.isInitializationComplete && !LoadingFragment.isBuildDownloading) {
                    Log.w("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udd04 LoadingFragment detected on resume (incomplete) - restarting fresh to avoid stuck state")
                    restartLoadingFragment()
                    // hasResumedBefore stays true after this early return.
                    hasResumedBefore = true
                    return
                }
            }
            
            // A running build download must not be interrupted
            if (LoadingFragment.isBuildDownloading) {
                log("[MainActivity] \u23f3 Skipping LoadingFragment restart - build download is in progress")
            } else if (LoadingFragment.isInitializationComplete) {
                log("[MainActivity] \u2705 LoadingFragment initialization already complete, skipping restart")
            }
        }

        // From here on, every resume counts as a return to the app.
        hasResumedBefore = true

        if(!PaywallManager.isPayScreenVisible()) {
            PaywallManager.showSystemBars(this@MainActivity)
        }

        // Deliver queued deep links to the WebViewFragment
        val webViewFragment = supportFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment
        if (webViewFragment != null) {
            WebViewFragment.deliverPendingDeepLinks(this)
        }

        // The on-focus paywall stays off while skip_onfocus_paywall is set or the LoadingFragment
        // is running.
        if (!NotificationCleaner.getBoolean("skip_onfocus_paywall", false) &&
            !LoadingFragment.isLoadingInProgress) {
            AdManager2.enableOnFocusPaywall(this)
        } else {
            if (LoadingFragment.isLoadingInProgress) {
                log("[MainActivity] Not enabling onfocus paywall - LoadingFragment still in progress")
            } else {
                log("[MainActivity] Not enabling onfocus paywall due to deeplink skip flag")
            }
        }

        AdManager2.cancelAllNotifications(this)

        // Resume banner-ads when app returns to foreground
        banner?.resume()
        smallBanner?.resume()
        reloadAds("app resumed")

        // Start a fresh heartbeat job for this foreground session
        connectivityHeartbeatJob?.cancel()
        log("[MainActivity] Starting connectivity heartbeat (every ${CONNECTIVITY_HEARTBEAT_MS}ms)")
        // The first check comes 20 seconds after resume, not immediately. The loop ends when
        // onPause() cancels it or lifecycleScope ends.
        connectivityHeartbeatJob = lifecycleScope.launch {
            while (true) {
                delay(CONNECTIVITY_HEARTBEAT_MS)
                // Each tick cancels the previous check. With about 6 seconds per check and a
                // 20-second interval, they do not normally overlap.
                restartNetworkCheck(this@MainActivity)
            }
        }

        // Start the entitlement check in the background
        try {
            log("[MainActivity] \ud83d\udd0d checkEntitlementStatus() called")

            // Check if bearer token exists before proceeding
            val bearerToken = NotificationCleaner.getString("bearer_token", "")
            // A missing or empty bearer_token skips the check.
            if (!bearerToken.isNullOrEmpty()) {
                log("[MainActivity] \u2705 Bearer token found, proceeding with entitlement check")

                // This coroutine is not tied to lifecycleScope, so the check continues after the
                // activity pauses or is destroyed.
                CoroutineScope(Dispatchers.IO).launch {
                    checkEntitlementStatus(this@MainActivity)
                }
            } else {
                log("[MainActivity] \u274c Skipping entitlement check - no bearer token available (user not registered)")
            }
        } catch (e: Exception) {
            Log.e("MXL (MaplewoodLabs)", "[MainActivity] \ud83d\udea8 Error initiating entitlement check", e)
        }
    }

    /**
     * Save the view state that must survive a configuration change.
     * The WebView state itself is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        // WebView.saveState() is skipped: a large navigation history can exceed
        // the Binder transaction limit.
        log("[MainActivity] Skipping WebView state saving to prevent TransactionTooLargeException")
        
        // Always saved, including when false.
        outState.putBoolean(STATE_WEB_FULLSCREEN, isWebFullscreen)
        // Keep the current web app color even when it is black.
        if (webBackgroundColorSet) {
            // Saved only after the web app has set a colour. A recreation before that keeps the
            // dark gray starting colour.
            outState.putInt(STATE_WEB_BACKGROUND_COLOR, currentBackgroundColor)
        }
    }

}
