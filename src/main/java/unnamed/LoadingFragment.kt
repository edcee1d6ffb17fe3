/*
 * Runs the app's startup splash: it styles the screen, checks for a required app update, then
 * works through a suspend pipeline that checks the network, starts the SDK under a timeout, waits
 * for the install referrer, may show consent and an onboarding paywall, registers the device, may
 * download an offline build, preloads the WebView and finally navigates to the WebView fragment.
 * Each stage wraps a callback API in a CompletableDeferred and awaits it, so the stages run one
 * after another. Companion flags are shared by every instance. They let a second instance hand
 * over at once, and they let onResume spot a startup left stuck in the background. onViewCreated
 * must run first, because it creates progressUpdater and appUpdateChecker, which the later stages
 * use.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zaldeno.core.activity.MainActivity
import com.zaldeno.core.views.ColorPalette
import io.fenteno.ext.presentation.PLYPresentationType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Objects

class LoadingFragment : Fragment() {

    companion object {
        /**
         * Upper bound of 15 seconds on startSdk. On timeout, withTimeoutOrNull yields null, and
         * runStartupFlow treats that the same as a failed result.
         */
        private const val SDK_INIT_TIMEOUT_MS = 15_000L
        /**
         * The code takes an AdManager2.url starting with this prefix to mean a local offline build
         * is present. Startup can then go straight to the WebView without network or a working
         * SDK.
         */
        private const val OFFLINE_BUILD_URL_PREFIX = "https://bas.offline"

        private fun formatSize(bytes: Long): String {
            return if (bytes >= 1024) String.format("%.1f MB", bytes / 1024.0) else "$bytes KB"
        }

        // true while a LoadingFragment is running the startup flow
        @Volatile
        var isLoadingInProgress = false

        // set once navigation to the WebView starts
        @Volatile
        var isInitializationComplete = false

        // true only while BuildDownloadTask is actually running - used by onResume to avoid
        // false-positive stuck-state detection while the download is in progress
        @Volatile
        var isBuildDownloading = false

        // Its own JVM name: the property's setter is setLoadingInProgress too.
        @JvmName("updateLoadingInProgress")
        private fun setLoadingInProgress(value: Boolean) {
            // Writes the shared volatile flag and logs each change, so every transition shows in
            // the app log.
            isLoadingInProgress = value
            AppLogger.log("[LoadingFragment] setLoadingInProgress = $value")
        }
    }

    /**
     * Main-dispatcher scope with a SupervisorJob, cancelled in onDestroy. The startup stages
     * themselves are launched in lifecycleScope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var url: String? = null
    /**
     * Per-instance guard, so onViewCreated starts the pipeline only once, even if the view is
     * created again for the same fragment instance.
     */
    private var isInitialized = false
    /**
     * Stays false until the first onResume ends, so the resume that follows creation is never
     * taken for a return from background.
     */
    private var hasResumedOnce = false

    // Holds the active BuildDownloadTask so it can be cancelled when the fragment is destroyed.
    private var activeBuildDownloadTask: BuildDownloadTask? = null

    /**
     * Set only by navigateToMainAppSafely, to ignore repeat calls. navigateToWebView neither reads
     * nor sets it.
     */
    private var isNavigatingToWebView = false

    private lateinit var appUpdateChecker: AppUpdateChecker
    /**
     * Created in onViewCreated. Touching it earlier throws, which is why showOfflineState checks
     * isInitialized before using it.
     */
    internal lateinit var progressUpdater: ProgressUpdater
    private var updateButton: Button? = null
    private var skipUpdateText: TextView? = null

    /**
     * Inflates the splash layout and applies the ColorPalette colours. Icon, texts and progress
     * wiring are done later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        val palette = ColorPalette.from(view.context)
        view.background = palette.background()
        view.findViewById<ProgressBar>(R.id.progressBar2)
            .progressDrawable = palette.progressDrawable(view.resources)
        view.findViewById<TextView>(R.id.appNameTextView).setTextColor(palette.appNameColor())
        view.findViewById<TextView>(R.id.appVersionTextView).setTextColor(palette.appVersionColor())
        view.findViewById<TextView>(R.id.statusTextView).setTextColor(palette.statusColor())
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel the build download so it stops networking and file I/O after
        // the user leaves the Loading screen.
        activeBuildDownloadTask?.let { task ->
            AppLogger.log("[LoadingFragment] onDestroy - Cancelling active build download")
            // The task is cancelled before scope.cancel. The loading flag is cleared afterwards so
            // that a later LoadingFragment is not turned away as a duplicate.
            task.cancel()
            activeBuildDownloadTask = null
        }
        scope.cancel()
        setLoadingInProgress(false)
        AppLogger.log("[LoadingFragment] onDestroy - Reset loading flag")
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the flag again, because detach can happen without this instance's onDestroy
        // having reset it. A second write of false only adds a log line.
        setLoadingInProgress(false)
        AppLogger.log("[LoadingFragment] onDetach - Reset loading flag")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("[LoadingFragment] onResume called (hasResumedOnce=$hasResumedOnce)")

        if (PaywallManager.isPayScreenVisible()) {
            // While the paywall screen is visible, recovery is skipped unless
            // checkAndResetStaleState returns true. That means it judged the visible state stale,
            // and the stuck check below may still run.
            if (!PaywallManager.checkAndResetStaleState("LoadingFragment.onResume")) {
                AppLogger.log("[LoadingFragment] Skipping stuck state recovery - Fenteno is visible")
                return
            }
        }

        // A resume while loading is still in progress, with no navigation started and no
        // build download running, means the startup got stuck in the background.
        if (hasResumedOnce && isInitialized && !isNavigatingToWebView && isLoadingInProgress && !isBuildDownloading) {
            // Example: the user backgrounds the app during the install referrer wait and comes
            // back. All five conditions hold, so the pipeline is abandoned for a direct jump to
            // the WebView.
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] 🔧 resuming from background in stuck state - forcing navigation to main app")
            navigateToMainAppSafely()
        } else if (hasResumedOnce && isBuildDownloading) {
            // Not a stuck state - user just backgrounded the app while the build is downloading
            AppLogger.log("[LoadingFragment] Skipping stuck state recovery - build download is in progress")
        }
        // Set after the checks, so the first resume after onViewCreated only arms detection and
        // never triggers it.
        hasResumedOnce = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isInitialized) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Already initialized, skipping duplicate initialization")
            return
        }

        // The flag lives in the companion, so this catches another instance still mid-startup.
        // This one hands over straight to the WebView instead of running a second pipeline.
        if (isLoadingInProgress) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Another instance is already loading, finishing this one")
            if (activity is MainActivity) {
                (activity as MainActivity).navigateToWebViewFragment(null)
            }
            return
        }

        // Both flags are set before any async work, so an instance created right after sees the
        // loading flag.
        isInitialized = true
        setLoadingInProgress(true)
        AppLogger.log("[LoadingFragment] Starting initialization")

        // The activity's loading-screen setup is skipped while the paywall screen is showing.
        if (!PaywallManager.isPayScreenVisible()) {
            (activity as? MainActivity)?.prepareLoadingScreen()
        }

        // Set app icon
        val iconView = view.findViewById<ImageView>(R.id.appIconView)
        val appContext = requireActivity().applicationContext
        try {
            val icon = AdManager2.getAppIcon(appContext)
            if (icon is BitmapDrawable) {
                val bitmap = icon.bitmap
                // A null, recycled or zero-width bitmap is not rounded. The drawable from
                // getAppIcon is shown as is.
                if (bitmap != null && !bitmap.isRecycled && bitmap.width > 0) {
                    val rounded = RoundedBitmapDrawableFactory.create(
                        appContext.resources, bitmap
                    )
                    // Corner radius of a sixth of the icon width
                    rounded.cornerRadius = bitmap.width / 6f
                    // Example: a 192-pixel-wide icon gets a 32-pixel corner radius.
                    iconView.setImageDrawable(rounded)
                } else {
                    iconView.setImageDrawable(icon)
                }
            } else {
                iconView.setImageDrawable(icon)
            }
        } catch (e: Exception) {
            // Any failure leaves the layout's own image in place, and startup goes on.
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Failed to set rounded app icon", e)
        }

        // Set app name
        view.findViewById<TextView>(R.id.appNameTextView).text =
            appContext.applicationInfo.loadLabel(appContext.packageManager)

        // Set app version
        view.findViewById<TextView>(R.id.appVersionTextView).text = try {
            val versionName = appContext.packageManager
                .getPackageInfo(appContext.packageName, 0).versionName
            // A null or blank version gives an empty label rather than a lone "v".
            if (versionName.isNullOrBlank()) "" else "v$versionName"
        } catch (e: Exception) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Could not read the app version for the splash", e)
            ""
        }

        // Setup progress UI
        progressUpdater = ProgressUpdater(
            view.findViewById(R.id.progressBar2),
            view.findViewById(R.id.statusTextView)
        )
        // Kept in fields because hideUpdateViews receives them when the user skips an update.
        updateButton = view.findViewById(R.id.updateButton)
        skipUpdateText = view.findViewById(R.id.skipUpdateText)

        appUpdateChecker = AppUpdateChecker(Objects.requireNonNull(requireActivity()))

        if (isAdded) {
            progressUpdater.showProgress(0, 10, getString(R.string.checking_for_updates))
        } else {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment is not attached. Skipping progress update.")
        }

        // Runs in lifecycleScope, so the update check and the whole pipeline after it are
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            checkUpdateThenInit()
        }
    }

    /**
     * Callback handed to checkUpdate. It hides the update views and starts the same runStartupFlow
     * that checkUpdateThenInit runs when no update is required.
     */
    private fun skipUpdateAndContinue() {
        if (!isAdded) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment not attached, cannot continue")
            return
        }
        AppLogger.log("[LoadingFragment] Skipping update and continuing normal initialization")
        appUpdateChecker.hideUpdateViews(
            view?.findViewById<ProgressBar>(R.id.progressBar2),
            view?.findViewById<TextView>(R.id.statusTextView),
            updateButton,
            skipUpdateText
        )
        if (isAdded) {
            progressUpdater.showProgress(0, 20, getString(R.string.initializing_application))
        }
        lifecycleScope.launch {
            runStartupFlow()
        }
    }

    private suspend fun checkUpdateThenInit() {
        // A true result means an update is required. The flow stops here, and only the skip
        // callback given to checkUpdate can start it again.
        val updateRequired = withContext(Dispatchers.Main) {
            appUpdateChecker.checkUpdate { skipUpdateAndContinue() }
        }
        if (updateRequired) {
            AppLogger.log("[LoadingFragment] Update required, stopping initialization")
            return
        }
        runStartupFlow()
    }

    /**
     * Suspends until WebViewFragment.preloadWebView calls back. Because downloadBuildAndContinue
     * runs it via async, preloadDeferred.isCompleted later tells the wait loop that this callback
     * has fired.
     */
    private suspend fun preloadWebView(preloadUrl: String?) {
        AppLogger.log("[LoadingFragment] start preloadWebView")
        val preloaded = CompletableDeferred<Unit>()
        // The URL is taken first from preloadUrl, then from url, then from AdManager2.url. Without a
        // context the method returns without preloading.
        val baseUrl = preloadUrl ?: url ?: AdManager2.url(context ?: return)
        // Example: a base of /app becomes /app?preloading=1, while /app?x=1 becomes
        // /app?x=1&preloading=1.
        val fullUrl = baseUrl + if (baseUrl.contains("?")) "&preloading=1" else "?preloading=1"
        val act = activity
        // With no activity nothing is preloaded, and the method returns at once.
        if (act != null) {
            WebViewFragment.preloadWebView(act, fullUrl) { preloaded.complete(Unit) }
            preloaded.await()
        }
    }

    /**
     * Main pipeline. Every early return leaves the user on the splash, either in the offline state
     * or as it stands. Only downloadBuildAndContinue and the offline-build branches go on to
     * navigation.
     */
    private suspend fun runStartupFlow() {
        if (!isAdded) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment not attached, aborting initialization")
            return
        }
        val ctx = requireContext()

        // The network check runs on IO. ctx was taken once above, so a later detach does not
        // change which context these calls use.
        val isOnline = withContext(Dispatchers.IO) { AdManager2.isNetworkAvailable(ctx) }

        if (!isOnline) {
            // With no network the offline build is opened directly, skipping the SDK, the referrer
            // and consent.
            if (AdManager2.url(ctx).startsWith(OFFLINE_BUILD_URL_PREFIX)) {
                AppLogger.log("[LoadingFragment] No network but an offline build is available - starting from local assets")
                withContext(Dispatchers.Main) { navigateToWebView() }
                return
            }
            // No offline fallback - fail fast instead of waiting on requests that cannot succeed.
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] No network before SDK init - not waiting on doomed requests")
            // No retry is scheduled here, so the splash stays in its offline state.
            withContext(Dispatchers.Main) { showOfflineState() }
            return
        }

        // Start the SDK, giving up after SDK_INIT_TIMEOUT_MS
        val basSuccess = withTimeoutOrNull(SDK_INIT_TIMEOUT_MS) { startSdk(ctx) }

        // null means the 15-second timeout hit. A failed Result means startSdk ended with an
        // error. Both go down the same fallback.
        if (basSuccess == null || basSuccess.isFailure) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] ZaldeNo.start() failed or timed out (timedOut=${basSuccess == null})")

            if (AdManager2.url(ctx).startsWith(OFFLINE_BUILD_URL_PREFIX)) {
                AppLogger.log("[LoadingFragment] Offline build available - starting from local assets")
                withContext(Dispatchers.Main) { navigateToWebView() }
                return
            }

            // A second check, isInternetReachable rather than isNetworkAvailable, decides whether
            // to go on without the SDK or stop in the offline state.
            val deviceOnline = withContext(Dispatchers.IO) { AdManager2.isInternetReachable(ctx) }

            if (!deviceOnline) {
                withContext(Dispatchers.Main) { showOfflineState() }
                return
            }
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Device is online - continuing initialization without Fenteno")
        }

        if (isAdded) {
            withContext(Dispatchers.Main) {
                progressUpdater.showProgress(20, 40, getString(R.string.initializing_application))
            }
        } else {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment is not attached. Skipping progress update.")
        }

        // Wait for the install referrer, which the Fenteno attributes need.
        AppLogger.log("[LoadingFragment] Awaiting install referrer (needed for Fenteno attributes)")
        val referrerDone = CompletableDeferred<Unit>()
        run {
            try {
                // Without a context, the run block returns before the await below, so the flow
                // goes on without waiting for the referrer.
                val referrerContext = context ?: return@run
                InstallReferrerHelper.fetch(referrerContext) {
                    referrerDone.complete(Unit)
                }
            } catch (e: Exception) {
                Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Error processing install referrer: ${e.message}")
                // Completing on error keeps the await below from blocking on a callback that fetch
                // did not get to set up.
                referrerDone.complete(Unit)
            }
            referrerDone.await()
        }

        // One-shot flag: it is cleared as soon as it is seen, so only this startup takes the skip
        // path.
        val skipOnboarding = NotificationCleaner.getBoolean("skip_onboarding_paywall", false)

        if (skipOnboarding) {
            // Clear the flag, then fall through to the sequential flow.
            AppLogger.log("[LoadingFragment] Onboarding skipped (flag set) — falling back to sequential flow")
            NotificationCleaner.putBoolean("skip_onboarding_paywall", false)

            val consentReady = CompletableDeferred<Unit>()
            // Consent is launched in its own coroutine. downloadBuildAndContinue meanwhile
            // registers the device and may download, and it only awaits consentReady before
            // loading ads.
            if (NotificationCleaner.hasKey("ads_consent")) {
                AppLogger.log("[LoadingFragment] Consent already stored, skipping consent screen")
                consentReady.complete(Unit)
            } else {
                lifecycleScope.launch { showConsentScreen(consentReady) }
            }
            downloadBuildAndContinue(consentReady)
            return
        }

        // Normal path: prefetch onboarding now that referrer data is ready.
        AppLogger.log("[LoadingFragment] Install referrer done — prefetching onboarding")
        val paywallPrefetchDone = CompletableDeferred<Unit>()

        AppLogger.log("[LoadingFragment] Start prefetchOnboarding")
        // The callback only signals that the prefetch finished. Whether it produced anything is
        // checked afterwards with getCachedPresentation.
        PaywallManager.prefetchPresentation("onboarding") {
            paywallPrefetchDone.complete(Unit)
        }
        AppLogger.log("[LoadingFragment] Waiting for onboarding prefetch to complete...")

        // Wait for prefetch to complete before showing the paywall.
        paywallPrefetchDone.await()

        val cachedView = PaywallManager.getCachedPresentation("onboarding")
        // Only a NORMAL presentation counts as a usable onboarding. A null or any other type falls
        // back to consent, download and app.
        if (cachedView == null || cachedView.type != PLYPresentationType.NORMAL) {
            // No onboarding presentation available — fall back to the regular sequential
            // flow (consent → download build → app).
            AppLogger.log("[LoadingFragment] No onboarding presentation available — falling back to sequential flow")
            val consentReady = CompletableDeferred<Unit>()
            if (NotificationCleaner.hasKey("ads_consent")) {
                AppLogger.log("[LoadingFragment] Consent already stored, skipping consent screen")
                consentReady.complete(Unit)
            } else {
                lifecycleScope.launch { showConsentScreen(consentReady) }
            }
            downloadBuildAndContinue(consentReady)
            return
        }

        // Onboarding paywall is ready — show consent form first, then onboarding,
        // while the build downloads in the background.
        if (NotificationCleaner.hasKey("ads_consent")) {
            AppLogger.log("[LoadingFragment] Onboarding ready — consent already stored")
        } else {
            AppLogger.log("[LoadingFragment] Onboarding ready — showing consent screen first")
            val consentForm = CompletableDeferred<Unit>()
            // Here consent is awaited inline, unlike on the fallback paths, so the onboarding
            // paywall is never shown over the consent form.
            showConsentScreen(consentForm)
            consentForm.await()
        }

        if (isAdded && view != null) {
            AppLogger.log("[LoadingFragment] Consent complete — showing onboarding while background work continues")

            val onboardingClosed = CompletableDeferred<Unit>()
            // Registered before presenting, so a quick close is not missed. The deferred later
            // gates ad loading and navigation in downloadBuildAndContinue.
            PaywallManager.addOnCloseCallback { onboardingClosed.complete(Unit) }

            val act = activity
            if (act == null) {
                Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment detached before onboarding could be shown, skipping")
                return
            }
            PaywallManager.presentPaywall(act, "onboarding")

            // Launched separately, so device registration and the build download run while
            // onboarding is on screen. runStartupFlow returns right after.
            lifecycleScope.launch {
                downloadBuildAndContinue(onboardingClosed)
            }
        } else {
            // On this path nothing navigates, and the loading flag stays set until onDestroy or
            // onDetach clears it.
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment detached during consent, skipping onboarding")
        }
    }

    /**
     * Shared tail of all three non-offline paths. consentFormPresented is whatever must finish
     * before ads load and navigation begins: the consent form, or the onboarding paywall closing.
     */
    private suspend fun downloadBuildAndContinue(consentFormPresented: CompletableDeferred<Unit>) {
        if (isAdded) {
            withContext(Dispatchers.Main) {
                progressUpdater.showProgress(40, 50, getString(R.string.initializing_application))
            }
        }

        val deviceRegistered = CompletableDeferred<Unit>()
        AppLogger.log("[LoadingFragment] Registering device (awaiting completion for build download)")
        // Without an ActivityHost the flow ends here without navigating.
        val host = activity as? ActivityHost ?: return
        // Registration is awaited before the build download.
        AdManager2.registerDevice(host) { deviceRegistered.complete(Unit) }
        deviceRegistered.await()

        // Check if build package is enabled
        val isDebug = AdManager2.isDebugBuild(context ?: return)
        // Debug builds never download. Otherwise the stored build_package_enabled flag decides,
        // and it defaults to false.
        val buildPackageEnabled = if (isDebug) false else NotificationCleaner.getBoolean("build_package_enabled", false)

        if (isDebug) {
            AppLogger.log("[LoadingFragment] Skipping build download in debug mode")
        }

        if (!buildPackageEnabled) {
            AppLogger.log("[LoadingFragment] Build package not enabled, skipping offline build download")
        } else {
            if (isAdded) {
                withContext(Dispatchers.Main) {
                    progressUpdater.showProgress(50, 60, getString(R.string.loading_assets))
                }
            }
            val buildDownloadTask = BuildDownloadTask(context ?: return)
            // Stored so that onDestroy can cancel the task mid-download.
            activeBuildDownloadTask = buildDownloadTask
            // The text is resolved once here, because the listener may fire after a detach, when
            // getString would throw.
            val text = if (isAdded) getString(R.string.loading_assets) else "Loading assets"
            buildDownloadTask.setProgressListener { progress ->
                progressUpdater.update(progress, text)
            }
            // Set just before run, so onResume sees a download in progress only while run is
            // executing.
            isBuildDownloading = true
            try {
                // A failed download is only logged. Startup goes on to the URL and the WebView
                // either way.
                buildDownloadTask.run()
            } catch (e: Exception) {
                Log.e("NRW (NorthwindWorks)", "[LoadingFragment] Build download failed", e)
            } finally {
                // Always reset - ensures isBuildDownloading is false even if the coroutine crashes
                // or is cancelled, so onResume stuck-state detection is never silently skipped.
                isBuildDownloading = false
                activeBuildDownloadTask = null
            }
        }

        // Bail if the fragment is gone by now
        if (!isAdded || context == null) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment detached after build download, aborting initialization")
            return
        }

        // Read only now, after registration and any download have finished.
        val adUrl = AdManager2.url(context ?: return)
        AppLogger.log("[LoadingFragment] Resolved URL: $adUrl")

        if (isAdded) {
            withContext(Dispatchers.Main) {
                progressUpdater.showProgress(60, 80, getString(R.string.initializing_application))
            }
        }

        // Preload the WebView with the resolved URL
        val preloadDeferred = lifecycleScope.async {
            // Started before the consent gate, so the page loads in the background while the user
            // is still on the consent form or onboarding.
            preloadWebView(adUrl)
        }

        AppLogger.log("[LoadingFragment] Wait for consent to complete.")
        // Ads only start loading once this gate completes.
        consentFormPresented.await()

        AppLogger.log("[LoadingFragment] Start preloading the banners / interstitial.")
        (activity as? MainActivity)?.loadAds()

        if (isAdded) {
            withContext(Dispatchers.Main) {
                progressUpdater.showProgress(80, 90, getString(R.string.initializing_application))
            }
        }

        AppLogger.log("[LoadingFragment] No onboarding — waiting for WebView and navigating")
        // The deferred is passed on, so the wait loop can tell when the preload callback has fired
        // and decide on its one automatic reload.
        waitForWebViewAndNavigate(preloadDeferred)
    }

    /**
     * Recovery route used by onResume. Unlike navigateToWebView, it clears the loading flag,
     * refuses repeat calls and does not set isInitializationComplete.
     */
    private fun navigateToMainAppSafely() {
        if (isNavigatingToWebView) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Already navigating to WebView, ignoring duplicate call")
            return
        }

        AppLogger.log("[LoadingFragment] navigateToMainAppSafely called")

        val act = activity
        // A missing, destroyed or finishing MainActivity returns before any flag changes, so a
        // later resume can try again.
        if (act !is MainActivity || act.isDestroyed || act.isFinishing) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Cannot navigate - MainActivity not available or destroyed")
            return
        }

        // Flags are set before the call, so a resume during the navigation is ignored by both
        // checks.
        isNavigatingToWebView = true
        setLoadingInProgress(false)
        AppLogger.log("[LoadingFragment] Safely navigating to WebView")

        try {
            act.navigateToWebViewFragment(null)
        } catch (e: Exception) {
            Log.e("NRW (NorthwindWorks)", "[LoadingFragment] Error navigating to WebView", e)
        }
    }

    /**
     * Preloads the consent form, then presents it.
     */
    private suspend fun showConsentScreen(deferred: CompletableDeferred<Unit>) {
        // Preload first so the form is ready instantly
        val preloadDeferred = CompletableDeferred<Unit>()
        // Preloading runs in its own coroutine and is then awaited. The caller's deferred
        // completes only from the callback given to ConsentForm.show.
        AppLogger.log("[LoadingFragment] Start preload and show consent screen.")
        lifecycleScope.launch {
            ConsentForm.preload { preloadDeferred.complete(Unit) }
        }
        AppLogger.log("[LoadingFragment] Consent form preloaded. Showing the form...")
        preloadDeferred.await()
        withContext(Dispatchers.Main) {
            // requireActivity throws if the fragment has been detached by this point.
            ConsentForm.show(requireActivity()) { deferred.complete(Unit) }
        }
    }

    /**
     * Answers from askUserRetry in the wait loop: keep waiting, reload the page, or JS became
     * ready while the dialog was open.
     */
    enum class PreloadState {
        WAIT,
        RETRY,
        LOADED
    }

    /**
     * Internal, so the activity can call it too. The isInitialized check covers calls before
     * onViewCreated has created progressUpdater.
     */
    internal fun showOfflineState() {
        if (!isAdded || view == null || !::progressUpdater.isInitialized) {
            AppLogger.log("[LoadingFragment] No splash to put in the offline state, skipping")
            return
        }
        Log.w("NRW (NorthwindWorks)", "[LoadingFragment] 📵 No internet during initialization - showing offline state")
        try {
            progressUpdater.showOffline(getString(R.string.no_internet_connection))
        } catch (e: Exception) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Failed to show the offline state on the splash", e)
        }
    }

    /**
     * Sets isInitializationComplete but does not clear the loading flag or guard against repeats.
     * onDestroy and onDetach reset the loading flag later.
     */
    private fun navigateToWebView() {
        AppLogger.log("[LoadingFragment] Start our webview!")
        if (activity == null) {
            AppLogger.log("[LoadingFragment] We want to go to our webview, but we have no activity.")
            return
        }

        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            AppLogger.log("[LoadingFragment] We want to go to our webview, but the activity is destroyed.")
            return
        }

        if (activity is MainActivity) {
            AppLogger.log("[LoadingFragment] Lets call MainActivity.navigateToWebViewFragment")
            isInitializationComplete = true
            AppLogger.log("[LoadingFragment] Initialization marked as COMPLETE")
            (activity as MainActivity).navigateToWebViewFragment(null)
        } else {
            AppLogger.log("[LoadingFragment] We want to go to our webview, but the activity is not an MainActivity but ${activity?.javaClass?.simpleName}.")
        }
    }

    private suspend fun waitForWebViewAndNavigate(
        preloadDeferred: Deferred<Unit>
    ) {
        if (!isAdded || context == null) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment not attached at start of waitForWebViewAndNavigate, skipping to navigation")
            // Even when detached it still tries to navigate. navigateToWebView returns quietly if
            // the activity is gone.
            navigateToWebView()
            return
        }

        try {
            withContext(Dispatchers.Main) {
                progressUpdater.showProgress(90, 100, getString(R.string.initializing_application))
            }
        } catch (e: IllegalStateException) {
            Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment detached while updating progress", e)
        }

        // Wait until website is loaded and JS is ready
        AppLogger.log("[LoadingFragment] Wait until website is loaded and JS is ready")

        // Check if we're using a local offline build
        val currentUrl = WebViewFragment.getPreloadedWebView()?.url
        // A local offline build has no external scripts to wait for, so the JS readiness loop is
        // skipped.
        val isOfflineBuild = currentUrl?.contains("bas.offline") == true

        if (isOfflineBuild) {
            // Local build loaded from assets — no external scripts to wait for.
            AppLogger.log("[LoadingFragment] ✅ Local offline build detected - navigating immediately without waiting for external scripts")
            navigateToWebView()
            return
        }

        // All timing uses wall-clock milliseconds relative to startTime.
        val startTime = System.currentTimeMillis()
        val logIntervalMs = 2000L
        // The first deadline is 30 seconds. It is pushed out each time the user answers the
        // dialog.
        var timeoutMs = 30_000L
        // -1 makes the first sample always count as a change.
        var lastProgressValue = -1
        var lastLogTime = startTime
        var lastProgressChangeTime = startTime
        var reloadAttempted = false
        // 0 means no reload yet, so the 5-second spacing check passes on the first try.
        var lastReloadTime = 0L

        // Polls every 300 ms until JS is ready or the fragment detaches. There is no hard limit,
        // because the user decides at each deadline.
        while (isAdded && context != null) {
            val elapsed = System.currentTimeMillis() - startTime

            // Log progress every 2 seconds, noting how long it has been unchanged
            if (System.currentTimeMillis() - lastLogTime >= logIntervalMs) {
                val currentProgress = WebViewFragment.getPreloadedWebView()?.progress ?: 0

                if (currentProgress != lastProgressValue) {
                    lastProgressChangeTime = System.currentTimeMillis()
                    lastProgressValue = currentProgress
                }

                // Example: progress stuck at 70 since 6.4 s ago logs ", unchanged for 6s". Under 2
                // seconds no note is added.
                val unchangedSeconds = (System.currentTimeMillis() - lastProgressChangeTime) / 1000
                val unchangedNote = if (unchangedSeconds >= 2) ", unchanged for ${unchangedSeconds}s" else ""
                AppLogger.log("[LoadingFragment] Waiting for WebView preload... (progress: $currentProgress%$unchangedNote, elapsed: ${elapsed / 1000}s)")
                lastLogTime = System.currentTimeMillis()
            }

            // Only JS success determines whether we have a good page
            val jsReadyResult = withContext(Dispatchers.Main) { WebViewFragment.checkJsReady() }

            // JS readiness is the only success signal. Page progress is only used for logging.
            if (jsReadyResult) {
                AppLogger.log("[LoadingFragment] ✅ JavaScript is ready! Navigating to WebViewFragment (elapsed: ${elapsed / 1000}s)")
                navigateToWebView()
                return
            }

            // The page finished loading but JS is not ready: reload once
            if (preloadDeferred.isCompleted && !reloadAttempted && System.currentTimeMillis() - lastReloadTime > 5000) {
                // Automatic reload happens at most once between user retries. reloadAttempted
                // stays true until RETRY clears it, and the 5-second spacing keeps it from
                // following a manual reload too soon.
                val reloadTime = System.currentTimeMillis()
                Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Page finished loading but JS is broken (handleBasResponse not found). Reloading WebView...")
                withContext(Dispatchers.Main) { WebViewFragment.getPreloadedWebView()?.reload() }
                reloadAttempted = true
                lastReloadTime = reloadTime
            }

            // Ask the user once the deadline is reached
            if (elapsed >= timeoutMs) {
                val currentProgress = WebViewFragment.getPreloadedWebView()?.progress ?: 0
                Log.w("NRW (NorthwindWorks)", "[LoadingFragment] WebView preload slow after ${elapsed / 1000}s (progress: $currentProgress%). Asking user.")
                // The loop pauses until askUserRetry returns a PreloadState.
                val userChoice = withContext(Dispatchers.Main) { progressUpdater.askUserRetry() }

                when (userChoice) {
                    PreloadState.WAIT -> {
                        // Keep waiting
                    }

                    PreloadState.RETRY -> {
                        AppLogger.log("[LoadingFragment] User chose to retry loading")
                        val retryTime = System.currentTimeMillis()
                        withContext(Dispatchers.Main) { WebViewFragment.getPreloadedWebView()?.reload() }
                        reloadAttempted = false
                        lastReloadTime = retryTime
                    }

                    PreloadState.LOADED -> {
                        // JS became ready while the dialog was showing - navigate now.
                        AppLogger.log("[LoadingFragment] JS became ready while dialog was showing - navigating now")
                        navigateToWebView()
                        return
                    }
                }

                // Whatever the choice, the deadline moves to 30 seconds past now. Example: asked
                // at 31.2 s elapsed, the next prompt comes at about 61.2 s.
                val extendedTimeoutMs = System.currentTimeMillis() - startTime + 30_000L
                AppLogger.log("[LoadingFragment] Extended wait deadline to ${extendedTimeoutMs / 1000}s total")
                withContext(Dispatchers.Main) {
                    // Shows the progress bar again after the dialog.
                    progressUpdater.showProgress(90, 100, getString(R.string.initializing_application))
                }
                timeoutMs = extendedTimeoutMs
            }

            // Wait 300ms before checking again
            delay(300)
        }

        // Reached only when the fragment detaches mid-wait.
        Log.w("NRW (NorthwindWorks)", "[LoadingFragment] Fragment detached during wait, navigating anyway")
        navigateToWebView()
    }

}
