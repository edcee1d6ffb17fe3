package com.zaldeno.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import unnamed.ActivityCallback
import unnamed.ActivityHost
import unnamed.AdManager2
import unnamed.ManifestMetadata
import unnamed.AppLogger
import unnamed.AppResourceIds
import unnamed.AppUpdateChecker
import unnamed.ConsentCallback
import unnamed.InstallReferrerHelper
import unnamed.PaywallManager
import unnamed.RegisterTask
import unnamed.register
import unnamed.RegistrationTask

/**
 * Launcher shown while the framework starts. It checks for an update, runs initialization and
 * onboarding, then starts the class returned by ManifestMetadata.getTargetActivityClass and finishes itself. A
 * 10 s timeout forces that launch if the flow stalls.
 */
open class StartupActivity : ActivityHost() {

    private var progressBar: ProgressBar? = null
    private var statusText: TextView? = null
    private var updateButton: Button? = null
    private var skipUpdateText: TextView? = null
    private lateinit var appUpdateChecker: AppUpdateChecker
    /**
     * Set once by launchTargetActivity and never cleared. It blocks a second launch from the
     * timeout or the error paths, and gates the onResume calls.
     */
    private var isInitializationComplete = false
    /**
     * Posts to the main looper, so the timeout runs on the UI thread. All its callbacks are
     * cleared at launch and in onDestroy.
     */
    private val initHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val META_TARGET_ACTIVITY = "com.zaldeno.core.TARGET_ACTIVITY"
        private const val INITIALIZATION_TIMEOUT_MS = 10000L // 10 seconds timeout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("StartUnityActivity::onCreate - Initializing BAS framework")
        super.onCreate(savedInstanceState)

        setContentView(AppResourceIds.LayoutIds.activity_startup_progress)

        // Initialize UI components
        progressBar = findViewById(AppResourceIds.ViewIds.progress_bar)
        statusText = findViewById(AppResourceIds.ViewIds.status_text)
        updateButton = findViewById(AppResourceIds.ViewIds.update_button)
        skipUpdateText = findViewById(AppResourceIds.ViewIds.skip_update_text)
        var logoImageView: ImageView = findViewById(AppResourceIds.ViewIds.app_logo)
        var defaultAppIcon = AdManager2.getAppIcon(this)

        // getAppIcon may return any Drawable; only bitmaps get rounded corners.
        if (defaultAppIcon is BitmapDrawable) {
            val bitmap = defaultAppIcon.bitmap
            val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            // Adjust corner radius as needed (e.g., bitmap.width / 8 for subtle rounding)
            roundedDrawable.cornerRadius = bitmap.width / 6f

            logoImageView.setImageDrawable(roundedDrawable)
        } else {
            // Fallback for non-bitmap drawables
            logoImageView.setImageDrawable(defaultAppIcon)
        }

        // Hide update button and skip text initially
        updateButton?.visibility = View.GONE
        skipUpdateText?.visibility = View.GONE

        postStatus(getString(AppResourceIds.StringIds.checking_for_updates))

        // Initialize update checker
        appUpdateChecker = AppUpdateChecker(this)

        // The timeout below is armed whatever this check finds, so it also fires while the update
        // UI is showing and launches the target after 10 s.
        lifecycleScope.launch {
            // Check for app updates first
            checkForAppUpdate()
        }

        // Set up initialization timeout fallback
        initHandler.postDelayed({
            onInitTimeout()
        }, INITIALIZATION_TIMEOUT_MS)
    }

    /**
     * When an update is required, initialization is left to the update flow. onActivityResult
     * restarts it when the update does not succeed.
     */
    private suspend fun checkForAppUpdate() {
        val isUpdateRequired = appUpdateChecker.isUpdateRequired()

        if (isUpdateRequired) {
            // Update is required - show update UI
            AppLogger.log("Update required, showing update UI")
            appUpdateChecker.showUpdateUi(
                progressBar,
                statusText,
                updateButton,
                skipUpdateText,
                ActivityCallback(this, 0)
            )
        } else {
            // No update required, proceed with normal initialization
            postStatus(getString(AppResourceIds.StringIds.initializing))
            startInitialization()
        }
    }

    internal fun startInitialization() {
        AppLogger.log("Starting BAS framework initialization")

        // Start the complete BAS initialization flow
        lifecycleScope.launch {
            try {
                AppLogger.log("Starting complete BAS initialization")
                // Runs in its own job so completion, including failure or cancellation, reaches
                // the invokeOnCompletion callback, which is given consentDone.
                val consentJob  = lifecycleScope.launch {
                    BasInitializationCoroutine(this@StartupActivity).invokeSuspend()
                }
                val consentDone = CompletableDeferred<Unit>()
                consentJob.invokeOnCompletion(ConsentCallback(this@StartupActivity, consentDone, 0))
                AppLogger.log("Consent completed, checking for onboarding")
                // Suspends until consentDone is completed. If that never happens, only the 10 s
                // timeout moves startup on.
                consentDone.await()
                AppLogger.log("Checking for onboarding presentation")
                PaywallManager.addOnCloseCallback(ActivityCallback(this@StartupActivity, 1))
                PaywallManager.fetchAndDisplayPresentation(this@StartupActivity, "onboarding")
            } catch (e: Exception) {
                Log.e("KSL (KestrelLabs)", "Error during complete BAS initialization", e)
                launchTargetActivity()
            }
        }

    }

    /**
     * Handles the install referrer first, then registers. Every exception is logged and swallowed,
     * and a failed registration is only logged, so callers continue whatever the outcome.
     */
    internal suspend fun processRegistration() {
        try {
            AppLogger.log("Processing install referrer and registration")
            postStatus(getString(AppResourceIds.StringIds.processing_registration))

            // Process install referrer
            val referrerDeferred = CompletableDeferred<Unit>()
            // The await below resumes only once referrerDeferred is completed, and only the task
            // passed here holds it.
            InstallReferrerHelper.fetch(this, RegistrationTask(referrerDeferred, 5))

            // Wait for referrer processing
            referrerDeferred.await()

            // Process user registration
            val registrationHandler = RegisterTask(this)
            val success = registrationHandler.register(lifecycleScope)

            if (success) {
                AppLogger.log("User registration completed successfully")
            } else {
                Log.w("KSL (KestrelLabs)", "User registration failed")
            }

        } catch (e: Exception) {
            Log.e("KSL (KestrelLabs)", "Error during registration", e)
        }
    }

    internal fun launchTargetActivity() {
        if (isInitializationComplete) return // Prevent multiple launches

        isInitializationComplete = true
        AppLogger.log("BAS framework initialization completed, launching target activity")

        // Cancel the timeout handler
        initHandler.removeCallbacksAndMessages(null)

        postStatus(getString(AppResourceIds.StringIds.launching_application))

        // Launch errors are shown in the status text instead of being rethrown. The flag stays
        // set, so neither the timeout nor a later call launches again.
        try {
            // Get target activity from meta-data
            val targetActivityClass = ManifestMetadata.getTargetActivityClass(this)
            if (targetActivityClass != null) {
                AppLogger.log("Target activity class found: ${targetActivityClass.simpleName}")
                launchWithIntegration(targetActivityClass)
            } else {
                Log.w("KSL (KestrelLabs)", "TARGET_ACTIVITY not defined or class not found in manifest")
                postStatus(getString(AppResourceIds.StringIds.target_activity_not_configured))
            }
        } catch (e: Exception) {
            Log.e("KSL (KestrelLabs)", "Error during target activity launch", e)
            postStatus(getString(AppResourceIds.StringIds.failed_to_launch_target_activity))
        }
    }

    private fun onInitTimeout() {
        if (!isInitializationComplete) {
            Log.w("KSL (KestrelLabs)", "BAS initialization timeout reached, proceeding with target activity startup")
            launchTargetActivity()
        }
    }

    private fun launchWithIntegration(activityClass: Class<*>) {
        try {
            AppLogger.log("Starting ${activityClass.simpleName} activity with BAS integration...")

            // Create intent to launch the target activity with proper configuration
            val intent = Intent(this, activityClass).apply {
                // CLEAR_TOP with NEW_TASK for the target activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                // Add any extras that might be needed for BAS integration
                putExtra("BAS_INITIALIZED", true)
                // The caller's extras are copied after these two keys, so an incoming extra with
                // the same key replaces them.
                putExtra("BAS_VERSION", "1.0")

                // If this activity was launched with extras, pass them along
                this@StartupActivity.intent?.extras?.let { extras ->
                    putExtras(extras)
                }
            }

            // Enable onfocus paywall before launching target activity
            try {
                // Failures here are only logged; the target activity is still started.
                AdManager2.enableOnFocusPaywall(this)

                // Cancel all notifications now that app is open
                AdManager2.cancelAllNotifications(this)
                AppLogger.log("BAS integration features enabled")
            } catch (e: Exception) {
                Log.w("KSL (KestrelLabs)", "Some BAS features failed to initialize", e)
            }

            // Launch the target activity
            startActivity(intent)

            // Finish this launcher activity
            finish()

            AppLogger.log("${activityClass.simpleName} activity launched successfully with BAS integration")

        } catch (e: Exception) {
            Log.e("KSL (KestrelLabs)", "Failed to launch ${activityClass.simpleName} with BAS integration", e)
            postStatus(getString(AppResourceIds.StringIds.activity_launch_failed))
        }
    }

    /**
     * Callable from any thread: the text change and its log line run on the UI thread.
     */
    internal fun postStatus(message: String) {
        runOnUiThread {
            statusText?.text = message
            AppLogger.log("Progress: $message")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the app update flow
        if (requestCode == AppUpdateChecker.UPDATE_REQUEST_CODE) {
            AppLogger.log("App update result: $resultCode")

            // Only a non-OK result restarts initialization. On RESULT_OK nothing here continues
            // startup, leaving any pending timeout to launch the target.
            if (resultCode != Activity.RESULT_OK) {
                // Update was cancelled or failed
                Log.w("KSL (KestrelLabs)", "App update was not successful, continuing with normal initialization")
                startInitialization()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Before launch these calls are skipped; launchWithIntegration makes them itself just
        // before starting the target.
        AppLogger.log("StartUnityActivity::onResume")

        // Only execute AdManager methods after BAS is fully initialized
        if (isInitializationComplete) {
            // Check if we should show onfocus paywall
            AdManager2.enableOnFocusPaywall(this)

            // Cancel all pending notifications since app is being used
            AdManager2.cancelAllNotifications(this)
        } else {
            AppLogger.log("BAS not yet initialized, skipping onfocus paywall and notification clearing")
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log("StartUnityActivity::onPause")
    }

    override fun onDestroy() {
        AppLogger.log("StartUnityActivity::onDestroy")

        // Cancel any pending timeouts
        initHandler.removeCallbacksAndMessages(null)

        // Runs after the pending timeout is cleared, so onInitTimeout cannot fire on a destroyed
        // activity.
        super.onDestroy()
    }
}
