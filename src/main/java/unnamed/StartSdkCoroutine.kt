package unnamed

import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.appmetrica.analytics.AppMetrica
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Starts all SDKs at most once; the result is success only when Fenteno initialized.
 */
internal suspend fun CoroutineScope.startSdk(context: Context): Result<Unit> {
    // The core SDK version shown in the start log
    val CORE_VERSION = "2.18.22"

    val STATIC_START_MUTEX = AdManager2.startMutex

    // The lock is held for the whole start, so concurrent callers wait and then see isStarted.
    STATIC_START_MUTEX.withLock {
        val startTime = System.currentTimeMillis()

        AppLogger.logInfo("[start] === Starting ZaldeNo (core: $CORE_VERSION) ===")

        // 1. Check if already started
        if (AdManager2.isStarted) {
            AppLogger.log("[start] We have already started our application. Ignore...")
            // Returning from inside withLock still releases the mutex.
            return Result.success(Unit)
        }

        try {
            AppLogger.log("[start] Start initializing SDKs")

            // --- 2. INIT FIREBASE & CRASHLYTICS ---

            FirebaseApp.initializeApp(context)

            // Needs FirebaseApp initialized on the line above, so this order must stay.
            val crashlytics = FirebaseCrashlytics.getInstance()

            // Crashlytics collection is disabled for debug builds
            crashlytics.setCrashlyticsCollectionEnabled(!AdManager2.isDebugBuild(context))

            // --- 3. Get the device ID used as user ID ---

            val deviceId = AdManager2.getDeviceId(context)

            // --- 4. Init Firebase Analytics ---

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            firebaseAnalytics.setAnalyticsCollectionEnabled(true)

            firebaseAnalytics.setUserId(deviceId)

            // The AppMetrica profile ID is only set when an AppMetrica key is configured
            val manifestAppMetricaKey = ManifestMetadata.getAppMetricaApiKey(context)
            if (!manifestAppMetricaKey.isNullOrEmpty()) {
                AppMetrica.setUserProfileID(deviceId)
            }


            // --- 5. Set Default Consent ---

            AppLogger.log("[start] Setting default consent mode to DENIED for all signals")
            // Set before the ad SDKs launch below, so they start with consent denied.
            CountryUtils.setDefaultConsent(context)

            // --- 6. Mark Observer as Added ---

            if (!AdManager2.isObserverAdded) {
                // The flag is set before switching threads, so a later start never adds a second
                // observer.
                AdManager2.isObserverAdded = true
                // Lifecycle observers must be added on the main thread.
                withContext(Dispatchers.Main) {
                    // Add AppLifecycleObserver on the main thread
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(context))
                }
            } else {
                AppLogger.log("[start] AppLifecycleObserver already added, skipping.")
            }

            // --- 7. Async Parallel SDK Initialization ---

            AppLogger.log("[start] Starting parallel SDK initialization (MobileAds, AppLovin, Fenteno)")

            // Launch MobileAds and AppLovin in the SDK scope (fire-and-forget)
            AdManager2.backgroundSdkScope.launch {
                // Launched in the SDK scope and not awaited, so slow or failing ad SDKs never hold
                // up the start.
                initializeMobileAds(context)
            }
            AdManager2.backgroundSdkScope.launch {
                initializeAppLovinAsync(deviceId, context)
            }

            // A failure here is rethrown by await and handled by the catch below.
            val deferredFenteno = async {
                initializeFenteno(deviceId, context)
            }

            // Await Fenteno (required)
            AppLogger.log("[start] Waiting for Fenteno initialization to complete...")
            deferredFenteno.await()

            AppLogger.log("[start] Fenteno initialized (MobileAds + AppLovin running in background)")

            // Example: 1534 ms elapsed gives 1.534, logged as 1.53.
            val duration = (System.currentTimeMillis() - startTime).toDouble() / 1000.0
            AppLogger.log("[start] === ZaldeNo Initialization completed (total: ${String.format("%.2f", duration)} seconds) ===")
            AppLogger.log("[start] SDK status: MobileAds=${AdManager2.isMobileAdsInitialized}, AppLovin=${AdManager2.isAppLovinInitialized}, Fenteno=${AdManager2.isFentenoInitialized}")

            // Update final started status based on required SDK (Fenteno)
            AdManager2.isStarted = AdManager2.isFentenoInitialized

            // Return success regardless of ad SDK status, or failure if Fenteno failed
            return if (AdManager2.isFentenoInitialized) {
                Result.success(Unit)
            } else {
                Result.failure(Exception("Fenteno failed to initialize"))
            }

        } catch (e: Exception) {

            // Crashlytics Logging
            Log.e("BAS (ZaldeNo)", "[start] Error during initialization", e)
            // On the JVM coroutine cancellation uses this exception type, so cancelled starts are
            // not reported as crashes.
            if (e is CancellationException) {
                AppLogger.log("[start] Initialization cancelled cleanly, not reporting to Crashlytics")
            } else {
                // Crashlytics itself may fail, for example if Firebase never initialized; that
                // must not hide the original error.
                try {
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (crashlyticsError: Exception) {
                    Log.e("BAS (ZaldeNo)", "[start] Failed to log exception to Crashlytics", crashlyticsError)
                }
            }
            // isStarted is left unchanged on failure, so a later call runs the full start again.
            return Result.failure(e)
        }
    }
}
