/*
 * Receives deep-link intents behind a loader screen and routes each link to a feature.
 * handleDeepLink first stores the link in shared preferences and applies retargeting parameters.
 * While AdManager2 reports Fenteno uninitialized, it makes sure MainActivity is started and calls
 * itself again every second, using retryingDeepLink to mark those repeat passes. Once Fenteno is
 * ready it gets the first chance at the link; otherwise the link's host, path or text selects the
 * start-game, interstitial, review or subscription flow, with launchMainActivity as the fallback.
 * isMainActivityRunning inspects the task list so each branch can choose between reusing
 * MainActivity and starting it.
 */
package com.zaldeno.core.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import io.fenteno.ext.Fenteno
import unnamed.ActivityHost
import unnamed.AdManager2
import unnamed.ManifestMetadata
import unnamed.AppLogger
import unnamed.AppResourceIds
import unnamed.PaywallManager
import unnamed.RetargetingManager
import unnamed.ReviewFlowClient
import unnamed.ReviewService
import unnamed.TaskCompleteListener

class DeepLinkActivity : ActivityHost() {

    // Deep link whose handling is being retried while waiting for Fenteno
    private var retryingDeepLink: Uri? = null

    /**
     * A restored instance finishes at once so the link is not handled twice. A first creation
     * shows the loader and routes intent.data, or opens MainActivity when the intent has no data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply the configured screen orientation
        requestedOrientation = ManifestMetadata.getScreenOrientation(this)

        // A restored instance means the deep link was already dispatched
        if (savedInstanceState != null) {
            AppLogger.debug("DeepLinkActivity recreated - deeplink already dispatched, finishing")
            finish()
            return
        }

        // Hide ALL system bars
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        AppLogger.debug("Show deeplink loading dialog.")
        setContentView(AppResourceIds.LayoutIds.fenteno) // loader layout

        // Get the deep link data from the intent
        val data = intent.data
        if (data != null) {
            handleDeepLink(data)
        } else {
            // If we get here without a deep link, just launch MainActivity
            launchMainActivity()
        }
    }

    /**
     * Links that reach a running instance go through the same routing. An intent without data is
     * ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handle deep links when the activity is already running
        val data = intent.data
        if (data != null) {
            handleDeepLink(data)
        }
    }

    fun handleDeepLink(data: Uri) {
        // A pass counts as a retry only if it receives the exact link stored by the delayed
        // callback below, and clearing the field at once limits that to one call. Example: link L
        // arrives while Fenteno is not ready; after 1000 ms the field becomes L and
        // handleDeepLink(L) runs with isRetry true, which skips the preference write and the
        // retargeting already done.
        val isRetry = data == retryingDeepLink
        retryingDeepLink = null
        // Log all deeplink information for debugging
        AppLogger.info("Deeplink scheme: ${data.scheme}")
        AppLogger.info("Deeplink host: ${data.host}")
        AppLogger.info("Deeplink path: ${data.path}")
        AppLogger.info("Deeplink query: ${data.query}")
        AppLogger.info("Deeplink fragment: ${data.fragment}")
        AppLogger.info("Full deeplink URL: ${data}")
        
        // Store the full deeplink URL in SharedPreferences for later retrieval
        val deeplinkUrl = data.toString()
        // The if guards the whole try block, so pending_deeplink is written once per incoming
        // link, not once per retry. A new link overwrites the earlier value.
        if (!isRetry)
        try {            
            val sharedPrefs = getSharedPreferences("deeplink_prefs", MODE_PRIVATE)
            sharedPrefs.edit()
                .putString("pending_deeplink", deeplinkUrl)
                .apply()
            AppLogger.debug("Stored pending deep link: $deeplinkUrl")
        } catch (e: Exception) {
            Log.e("DEMO (DemoSoft)", "Error storing pending deep link", e)
        }
        
        // Handle retargeting parameters if present
        if (!isRetry && data.getQueryParameter("action") == "retarget") {
            val name = data.getQueryParameter("name")
            val duration = data.getQueryParameter("duration")
            
            if (!name.isNullOrBlank() && !duration.isNullOrBlank()) {
                try {
                    val durationDays = duration.toInt()
                    AppLogger.info("Processing retargeting deeplink - Campaign: $name, Duration: $durationDays days")
                    
                    RetargetingManager.applyRetargeting(this, name, durationDays)
                } catch (e: NumberFormatException) {
                    Log.w("DEMO (DemoSoft)", "Invalid duration parameter in retargeting deeplink: $duration")
                }
            } else {
                Log.w("DEMO (DemoSoft)", "Missing retargeting parameters in deeplink - name: $name, duration: $duration")
            }
        }

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val isMainActivityRunning = isMainActivityRunning(activityManager)

        // Check if Fenteno is initialized before handling the deeplink
        if (!AdManager2.isFentenoInitialized) {
            AppLogger.info("Fenteno not ready yet, starting MainActivity to initialize and then retrying...")
            // Start MainActivity to initialize Fenteno, then retry the deeplink
            if (!isMainActivityRunning) {
                AppLogger.info("MainActivity not running, starting it to initialize Fenteno")
                val mainActivityClass = ManifestMetadata.getMainActivityClass(this)
                val intent = Intent(this, mainActivityClass).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(intent)
            }
            
            // Retry the deeplink after a short delay to allow Fenteno to initialize
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                if (!isFinishing && !isDestroyed) {
                    retryingDeepLink = data
                    handleDeepLink(data)
                }
            }, 1000) // 1 second delay
            return
        }

        AppLogger.debug("DeepLinkActivity: Handling Fenteno deeplink: $data")

        // Set a default dismiss callback in case no paywall is presented
        val mainActivityInstance = MainActivity.getInstance()
        val context = mainActivityInstance ?: this
        val defaultResultHandler = PaywallManager.createResultHandler(context, "")
        Fenteno.setDefaultPresentationDismissHandler(defaultResultHandler)

        val handledByFenteno = Fenteno.handleDeeplink(data, this);

        // Reset the default dismiss handler to a no-op handler
        if (!handledByFenteno) {
            Fenteno.setDefaultPresentationDismissHandler { }
        }

        // For a handled link this activity finishes right away, and the registered close callback
        // calls finish again when a paywall closes.
        if (handledByFenteno) {
            // Fenteno recognized and handled this link
            AppLogger.info("Deeplink handled by Fenteno: $data")
            PaywallManager.addOnCloseCallback {
                finish()
            }
            finish()
            return
        }

        // If we get here, Fenteno didn't handle it

        if (data.host == "internal" && data.path == "/startgame") {
            try {
                AppLogger.info("Handling internal/startgame deeplink")
                
                // Navigate to the predefined URL
                val homeUrl = ManifestMetadata.readString(this, "com.zaldeno.core.APP_URL")
                if (homeUrl.isNullOrEmpty()) {
                    Log.e("DEMO (DemoSoft)", "APP_URL not found in metadata, cannot handle startgame deeplink")
                    launchMainActivity()
                    return
                }
                val encodedHomeUrl = Base64.encodeToString(homeUrl.toByteArray(), Base64.NO_WRAP)
                val currentLang = AdManager2.AdUtils.getAppLanguage(this)
                val targetUrl = "https://leaderboard.example/leaderbord/?home64=$encodedHomeUrl&lang=$currentLang"
                
                AppLogger.info("Navigating to: $targetUrl")
                
                // Check if MainActivity is already running
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val mainActivityRunning = isMainActivityRunning(activityManager)
                
                // CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity in
                // the task and delivers this intent, with its navigate_to_url extra, to that
                // instance through onNewIntent. This activity finishes even if the start throws.
                if (mainActivityRunning) {
                    AppLogger.debug("MainActivity is running, navigating to URL directly")
                    // MainActivity is already running, bring it to front and navigate
                    try {
                        val mainActivityClass = ManifestMetadata.getMainActivityClass(this)
                        val intent = Intent(this, mainActivityClass).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("navigate_to_url", targetUrl)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        Log.e("DEMO (DemoSoft)", "Error navigating to URL in MainActivity", e)
                    }
                    finish()
                } else {
                    AppLogger.debug("MainActivity not running, starting it first")
                    // MainActivity is not running, start it and then navigate
                    launchMainActivityWithUrl(targetUrl)
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoSoft)", "Error handling startgame deeplink", e)
                launchMainActivity()
            }
        } else if (data.toString().contains("interstitial")
            || (data.host == "internal" && data.path == "/interstitial")
        ) {
            // Handle explicit internal interstitial trigger
            val skipLoader = data.getQueryParameter("skipLoader") == "1"
            AppLogger.debug("Show interstitial ad (skipLoader=$skipLoader)")
            AdManager2.AdUtils.showInterstitialAd(this, {
                AppLogger.debug("Interstitial closed, finish deeplink scenario")
                finish()
            }, skipLoader)
        } else if (data.toString().contains("leave-a-review")
            || (data.host == "internal" && data.path == "/leave-a-review")
        ) {
            // Handle review trigger deeplink
            val reviewManager = ReviewFlowClient(ReviewService(applicationContext ?: this))
            val request = reviewManager.requestFlow()
            request.addOnCompleteListener(TaskCompleteListener(17, reviewManager, this))
        } else if (data.host == "sub" || data.pathSegments.contains("sub")
            || (data.host == "internal" && data.path == "/sub")
        ) {
            // Handle subscription paywall deeplink

            // Add callback to close this activity after paywall is dismissed
            PaywallManager.addOnCloseCallback {
                AppLogger.debug("Subscription paywall closed, finishing deeplink scenario")
                finish()
            }
            
            PaywallManager.presentPaywall(this, "premium_button")
        } else {
            // Otherwise launch MainActivity
            launchMainActivity()
        }
    }

    /**
     * Ends the deep-link screen either way. If a task already shows MainActivity, this activity
     * just finishes; otherwise it first starts MainActivity with CLEAR_TOP and SINGLE_TOP. appTask
     * is read only for the log message.
     */
    fun launchMainActivity() {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        val appTask = appTasks.firstOrNull()

        // Check if MainActivity is running.
        val isMainActivityRunning = isMainActivityRunning(activityManager);
        if (isMainActivityRunning) {
            // If MainActivity is already running, we can just finish this activity.
            AppLogger.debug("MainActivity is already running. Finishing this activity.")
            finish()
        } else {
            // If MainActivity is not running, we can start it.
            AppLogger.debug("MainActivity is not running, but ${appTask?.taskInfo?.topActivity?.className}. Starting the target activity.")
            val mainActivityClass = ManifestMetadata.getMainActivityClass(this)
            val intent = Intent(this, mainActivityClass).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
            finish()
        }
    }
    
    /**
     * Always starts MainActivity with the navigate_to_url extra. If building or starting the
     * intent throws, it falls back to launchMainActivity, which checks the task list again.
     */
    fun launchMainActivityWithUrl(url: String) {
        try {
            val mainActivityClass = ManifestMetadata.getMainActivityClass(this)
            val intent = Intent(this, mainActivityClass).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("navigate_to_url", url)
            }
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            Log.e("DEMO (DemoSoft)", "Error starting MainActivity and navigating", e)
            launchMainActivity()
        }
    }

    companion object {
        @JvmStatic
        fun isMainActivityRunning(am: ActivityManager): Boolean {
            return try {
                // Try to get running tasks
                val runningTasks = am.getRunningTasks(10)
                for (task in runningTasks) {
                    val baseActivity = task.topActivity
                    if (baseActivity?.className == MainActivity::class.java!!.getName() || task.baseActivity?.className == MainActivity::class.java.name) {
                        return true
                    }
                }
                false
            } catch (e: Exception) {
                // Fallback: If we can't access running tasks, use appTasks
                Log.w("DEMO (DemoSoft)", "Cannot access running tasks, using appTasks fallback")
                val appTasks = am.appTasks
                val currentTask = appTasks.firstOrNull()
                val topActivityName = currentTask?.taskInfo?.topActivity?.className
                topActivityName == MainActivity::class.java!!.getName()
            }
        }
    }
}
