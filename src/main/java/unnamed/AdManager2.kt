/*
 * Gathers process-wide helpers in one companion object. It caches interstitial and rewarded ad
 * holders and rebuilds them whenever the calling Activity changes, and it shows interstitials
 * behind an optional loading dialog while a 15 s watchdog races the ad load. It saves files,
 * images and videos through MediaStore or the legacy public directories, and it opens share
 * sheets. Country, EU flag, entitlement, device ID, language, install referrer and the paywall
 * skip flag are read from and written to NotificationCleaner, and each getter falls back through a
 * fixed chain of sources when a key is missing. Connectivity checks combine ConnectivityManager
 * capabilities with an optional TCP-then-HTTP probe and record the outcome in
 * lastKnownNetworkAvailable. The probes and the device-ID lookup block, so they belong off the
 * main thread.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics

import io.fenteno.ext.PLYDataProcessingLegalBasis
import io.fenteno.ext.Fenteno

import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLDecoder
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext


/**
 * Holds no instance state; every member lives in the companion, so each cached holder and flag is
 * shared by the whole process for as long as it runs.
 */
class AdManager2 {
    /**
     * The companion is named AdUtils, so Kotlin callers can write either AdManager2.x or
     * AdManager2.AdUtils.x.
     */
    companion object AdUtils {
        /**
         * 15000 ms is 15 seconds, counted from the moment showInterstitialAd posts the watchdog,
         * not from when the loading dialog appears.
         */
        private const val AD_DIALOG_WATCHDOG_MS = 15000L

        // --- LOGIC FOR AD INITIALIZATION ---
        var isFentenoInitialized = false
        /**
         * These flags, like isFentenoInitialized above, are plain vars with no synchronisation of
         * their own, so read and write them only while holding startMutex or from a single thread.
         */
        var isObserverAdded = false
        var isAppLovinInitialized = false
        var isMobileAdsInitialized = false
        var isStarted = false

        // Guards the startup sequence against concurrent entry.
        val startMutex = Mutex()

        // Scope for SDK work that runs off the main thread.
        val backgroundSdkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // --- LOGIC FOR AD MANAGEMENT ---
        private var interstitial: InterstitialAdHolder? = null
        /**
         * Cached the same way as the interstitial holder. Neither holder is ever cleared here; it
         * is only replaced when a different Activity asks for it.
         */
        private var rewarded: RewardedAdHolder? = null

        // The activity the current ad objects were built against. The load callbacks hold an
        // Activity, so they are only reused while the same Activity is alive; otherwise
        // getOrCreate*() rebuilds the ad around the current Activity. WeakReference keeps a
        // destroyed Activity collectable.
        private var interstitialActivity: WeakReference<Activity>? = null
        private var rewardedActivity: WeakReference<Activity>? = null


        /** Last known connectivity state; @Volatile keeps writes from other threads visible. */
        @Volatile
        var lastKnownNetworkAvailable: Boolean? = null

        /** Message fragments that mark an exception as transient connectivity noise. */
        val CONNECTIVITY_NOISE_MARKERS = listOf(
            "No address associated with hostname",
            "Unable to resolve host",
            "EAI_NODATA",
            "Read timed out",
            "Connection reset",
            "Software caused connection abort",
            "failed to connect",
            "Unable to parse TLS packet header",
            "Unexpected response code for CONNECT",
            "Configuration is taking too long",
        )

        /** Matches a message that consists only of an endpoint such as host:port. */
        val ENDPOINT_ONLY_MESSAGE = Regex("^[\\w.\\-/\\[\\]:%]+:\\d{2,5}\$")

        /** Matches the "(port N)" part of an OkHttp connect-timeout message. */
        val OKHTTP_CONNECT_TIMEOUT = Regex("\\(port \\d{1,5}\\)")

        /** Lazily create, cache and re-bind the interstitial / rewarded ad holders. */
        fun getOrCreateInterstitialAd(activity: Activity, adId: String): InterstitialAdHolder {
            // Copies the field to a local so that the null check and the returned value refer to
            // the same holder.
            val existing = interstitial
            if (existing != null) {
                // Compares by identity. If the Activity was collected, get() returns null, which
                // never equals the caller's Activity, so a fresh holder is built.
                if (interstitialActivity?.get() === activity) return existing
                AppLogger.info("Rebinding interstitial to the current Activity")
            }
            // The new holder replaces the cached one and the WeakReference is re-pointed. The old
            // holder is not released here; it is only dropped from the field.
            return InterstitialAdHolder(activity, adId).also {
                interstitial = it
                interstitialActivity = WeakReference(activity)
            }
        }

        /**
         * Same reuse rule as getOrCreateInterstitialAd: the cached rewarded holder comes back only
         * when it was built for this exact Activity, otherwise a new one is built and cached.
         */
        fun getOrCreateRewardedAd(activity: Activity, adId: String): RewardedAdHolder {
            val existing = rewarded
            if (existing != null) {
                if (rewardedActivity?.get() === activity) return existing
                AppLogger.info("Rebinding rewarded ad to the current Activity")
            }
            return RewardedAdHolder(activity, adId).also {
                rewarded = it
                rewardedActivity = WeakReference(activity)
            }
        }

        /**
         * Writes the bytes into the public Downloads area under the given name and MIME type. It
         * returns true after writing, and false if the MediaStore insert yields no URI or if any
         * exception is raised.
         */
        fun saveFileToDevice(activity: Activity, data: ByteArray, fileName: String, mimeType: String): Boolean {
            try {
                AppLogger.info("Saving file to device: $fileName")
                // Below API 29 there is no RELATIVE_PATH column and no MediaStore.Downloads
                // collection, so the older path writes straight into the public directory instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!directory.exists()) {
                        // The result of mkdirs is ignored. If the directory still cannot be
                        // created, writeBytes throws and the catch returns false.
                        directory.mkdirs()
                    }
                    val file = File(directory, fileName)
                    // A file of the same name in that directory is overwritten without a check.
                    file.writeBytes(data)
                    // The scan runs asynchronously with no callback, so true is returned before
                    // the media index knows about the file.
                    MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf(mimeType), null)
                    AppLogger.info("File saved to device successfully (legacy method)")
                    return true
                }
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val resolver = activity.contentResolver
                // Returns false without throwing when the resolver refuses the insert.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return false
                resolver.openOutputStream(uri)?.use { stream ->
                    stream.write(data)
                    stream.flush()
                }
                AppLogger.info("File saved to device successfully")
                return true
            } catch (e: Exception) {
                // Catches every Exception, including SecurityException when legacy storage access
                // is denied, so callers only ever see true or false.
                Log.e("ACME (AcmeWorks)", "Failed to save file to device: ${e.message}", e)
                return false
            }
        }

        /**
         * Same two-path scheme as saveFileToDevice, but it targets Pictures and always labels the
         * bytes image/png, whatever the data really encodes.
         */
        fun saveImageToGallery(activity: Activity, data: ByteArray, fileName: String): Boolean {
            try {
                AppLogger.info("Saving image to gallery: $fileName")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val file = File(directory, fileName)
                    file.writeBytes(data)
                    // The MIME type handed to the scanner is fixed to image/png, matching the
                    // MediaStore branch below.
                    MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                    AppLogger.info("Image saved to gallery successfully (legacy method)")
                    return true
                }
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val resolver = activity.contentResolver
                // Inserts into the Images collection, so the file appears in gallery apps on API
                // 29 and later.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
                resolver.openOutputStream(uri)?.use { stream ->
                    stream.write(data)
                    stream.flush()
                }
                AppLogger.info("Image saved to gallery successfully")
                return true
            } catch (e: Exception) {
                Log.e("ACME (AcmeWorks)", "Failed to save image to gallery: ${e.message}", e)
                return false
            }
        }

        /**
         * Same scheme again for Movies, with the MIME type fixed to video/mp4 in both branches.
         */
        fun saveVideoToGallery(activity: Activity, data: ByteArray, fileName: String): Boolean {
            try {
                AppLogger.info("Saving video to gallery: $fileName")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val file = File(directory, fileName)
                    file.writeBytes(data)
                    MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf("video/mp4"), null)
                    AppLogger.info("Video saved to gallery successfully (legacy method)")
                    return true
                }
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
                val resolver = activity.contentResolver
                // The Video collection places the file under Movies through the RELATIVE_PATH set
                // just above.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
                resolver.openOutputStream(uri)?.use { stream ->
                    stream.write(data)
                    stream.flush()
                }
                AppLogger.info("Video saved to gallery successfully")
                return true
            } catch (e: Exception) {
                Log.e("ACME (AcmeWorks)", "Failed to save video to gallery: ${e.message}", e)
                return false
            }
        }

        /**
         * Returns the launcher icon for this app's own ApplicationInfo, or null only when the
         * package manager throws NameNotFoundException.
         */
        fun getAppIcon(context: Context): Drawable? {
            return try {
                context.packageManager.getApplicationIcon(context.applicationInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Reads the static DEBUG field of <packageName>.BuildConfig by reflection. Any failure,
         * such as no class under that exact name, yields false, so the caller then takes the
         * release path.
         */
        fun isDebugBuild(context: Context): Boolean {
            return try {
                Class.forName(context.applicationContext.packageName + ".BuildConfig")
                    .getField("DEBUG").getBoolean(null)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Picks the start URL. Debug builds always use the manifest value, and release builds may
         * switch to a local offline bundle first.
         */
        fun url(context: Context): String {
            // Release builds prefer a downloaded offline build when it is enabled and present
            if (!isDebugBuild(context)) {
                // Both stored flags must be true. One enables the offline build and the other says
                // that it has been downloaded.
                val useBundle = NotificationCleaner.getBoolean("build_package_enabled", false)
                val bundleReady = NotificationCleaner.getBoolean("build_available", false)
                if (useBundle && bundleReady) {
                    val entry = java.io.File(context.filesDir, "offline_build")
                    // The offline_build directory and its index.html must both exist under
                    // filesDir; otherwise the manifest URL is used even when the flags are set.
                    if (entry.exists() && java.io.File(entry, "index.html").exists()) {
                        return "https://bas.offline/index.html"
                    }
                }
            }
            // Falls back to about:blank when the manifest meta-data key is missing.
            return ManifestMetadata.readString(context, "com.zaldeno.core.APP_URL") ?: "about:blank"
        }

        /**
         * Resolves the country code: the stored server value first, then local detection,
         * then the stored Play Store country, and finally the default locale.
         */
        fun getCountryCode(context: Context): String {
            // Each step runs only while the result is still null or empty. For example: stored ""
            // leads to detection, detection returns null, play_country is "AT", so the method
            // returns "AT". If every source is empty, the default locale's country is returned,
            // which can itself be "".
            var country = NotificationCleaner.getString("country", null)
            if (country.isNullOrEmpty()) {
                country = CountryUtils.detectCountry(context)
            }
            if (country.isNullOrEmpty()) {
                val playCountry = NotificationCleaner.getString("play_country", null)
                // An empty stored play_country is normalised to null, so the check below moves on
                // to the locale.
                country = if (!playCountry.isNullOrEmpty()) playCountry else null
            }
            if (!country.isNullOrEmpty()) {
                return country
            }
            return Locale.getDefault().country
        }

        /** EU-consent flag. Prefers the stored server value; otherwise derives
         *  EU membership from the resolved country. */
        fun isEu(context: Context): Boolean {
            // A stored is_eu value always wins. The default argument is evaluated eagerly, so
            // getCountryCode and country detection still run even when is_eu is stored.
            return NotificationCleaner.getBoolean("is_eu", CountryUtils.isEuCountry(getCountryCode(context)))
        }

        /**
         * Entitlement check with an optional expiry stored as `entitled_valid_until`.
         * An expired entitlement is cleared; a missing or unparseable date counts as
         * unlimited. The manifest flag FAKE_ENTITLED = "1" always grants entitlement.
         */
        fun isEntitled(context: Context): Boolean {
            val override = ManifestMetadata.readString(context, "com.zaldeno.core.FAKE_ENTITLED")
            // The manifest override is checked before any stored state, so while it is "1" the
            // expiry below is never read and never cleared.
            if (override == "1") return true
            
            // Without the stored flag there is nothing to expire, and the method returns false at
            // once.
            val entitledByLicense = NotificationCleaner.getBoolean("is_entitled", false)
            if (!entitledByLicense) {
                AppLogger.info("Is entitled: false")
                return false
            }
            
            //wenn ein ablaufdatum gespeichert ist, ist das abonnement nicht ewig gültig. also lese ablaufdatum aus
            val expiryStr = NotificationCleaner.getString("entitled_valid_until", null)
            // An expiry is only consulted when one is stored. A missing key means the entitlement
            // has no end.
            if (expiryStr != null) {
                try {
                    // parseExpiryDate returns null instead of throwing for an unknown format. A
                    // null date skips the expiry check below and ends in true.
                    val expiryDate = parseExpiryDate(expiryStr)
                    val now = Date()
                    //prüft ob aktuelles Datum über dem Ablaufdatum ist
                    if (expiryDate != null && now.after(expiryDate)) {
                        // Reached only when the current time is strictly after the parsed instant.
                        // Equal timestamps still count as entitled.
                        AppLogger.info("Entitlement expired at $expiryStr, current time: $now")
                        //hier dann is_entitled von true auf false setzen und löscht entitled_valid_until aus dem cache
                        NotificationCleaner.putBoolean("is_entitled", false)
                        // Clearing both keys means the next call returns false at the is_entitled
                        // check without parsing anything.
                        NotificationCleaner.remove("entitled_valid_until")
                        return false
                    }
                    AppLogger.info("Is entitled: true (expires at $expiryStr)")
                    return true
                } catch (e: Exception) {
                    Log.e("ACME (AcmeWorks)", "Error parsing entitlement expiry date: $expiryStr", e)
                    // fail open bei ungültigem Datum
                    AppLogger.info("Is entitled: true (unlimited - invalid date format)")
                    return true
                }
            }
            AppLogger.info("Is entitled: true (unlimited)")
            return true
        }

        /** Parses the entitlement expiry in UTC, trying each known format in turn. */
        fun parseExpiryDate(value: String): Date? {
            // The order matters, because parse(String) may stop before the end of the text. A
            // value with milliseconds fails the first pattern at the dot and then matches the
            // second. The last pattern, yyyy-MM-dd, accepts any string that merely starts with a
            // date.
            val patterns = listOf(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd",
            )
            for (pattern in patterns) {
                try {
                    // A new formatter is built for each pattern because SimpleDateFormat holds
                    // mutable state and is not thread-safe.
                    val format: DateFormat = SimpleDateFormat(pattern, Locale.US)
                    // Patterns with a quoted 'Z' or no zone are read as UTC. The XXX pattern
                    // parses its own offset, which takes precedence over this zone.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    format.isLenient = false
                    val date = format.parse(value)
                    if (date != null) {
                        return date
                    }
                } catch (ignored: ParseException) {
                }
            }
            // Only reached after every pattern has thrown ParseException.
            Log.w("ACME (AcmeWorks)", "Entitlement expiry '$value' matched none of the known formats")
            return null
        }

        /**
         * Resolves the ID in this order: cached value, ANDROID_ID, Firebase Installation ID,
         * random UUID. The first non-empty result is persisted, so every later call returns it
         * from the cache. This can block for up to 5 s.
         */
        fun getDeviceId(context: Context): String {
            // 1. Check cached device ID
            val cached = NotificationCleaner.getString("device_id", null)
            if (!cached.isNullOrEmpty()) {
                return cached
            }

            // 2. Try Android ID
            try {
                val androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // ANDROID_ID may be null or empty, and in that case the method moves on to
                // Firebase.
                if (!androidId.isNullOrEmpty()) {
                    // Store for future use
                    NotificationCleaner.putString("device_id", androidId)
                    return androidId
                }
            } catch (e: Exception) {
                Log.w("ACME (AcmeWorks)", "Failed to get Android ID", e)
            }

            // 3. Fallback to Firebase Installation ID (waits up to 5 seconds)
            try {
                // Tasks.await throws on the main thread and throws a TimeoutException after 5 s.
                // Both are caught below, so in either case the method falls through to a generated
                // UUID.
                val firebaseId = com.google.android.gms.tasks.Tasks.await(
                    com.google.firebase.installations.FirebaseInstallations.getInstance().id,
                    5,
                    java.util.concurrent.TimeUnit.SECONDS
                )

                if (!firebaseId.isNullOrEmpty()) {
                    AppLogger.info("Using Firebase Installation ID as device ID")
                    // Store for future use
                    NotificationCleaner.putString("device_id", firebaseId)
                    return firebaseId
                }
            } catch (e: Exception) {
                Log.w("ACME (AcmeWorks)", "Failed to get Firebase Installation ID", e)
            }

            // 4. Last resort: Generate random UUID (only if everything else fails)
            val generatedId = java.util.UUID.randomUUID().toString()
            AppLogger.info("Generated new UUID as device ID")
            // Store for future use
            NotificationCleaner.putString("device_id", generatedId)
            return generatedId
        }

        /**
         * Suspends until the Firebase Analytics ID task completes.
         */
        suspend fun getFirebaseInstallationId(context: Context): String? =
            suspendCancellableCoroutine { continuation ->
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

                // Each outcome resumes the continuation exactly once. A failed task produces null
                // instead of an exception.
                firebaseAnalytics.appInstanceId.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        continuation.resume(task.result, null)
                    } else {
                        continuation.resume(null, null)
                    }
                }
            }

        /**
         * Returns the stored override when there is one. Otherwise it returns the language code of
         * the first configured locale, for example "de", without a region.
         */
        fun getAppLanguage(context: Context): String {
            // Check for a stored custom language
            val customLanguage = NotificationCleaner.getString("language", null)
            if (!customLanguage.isNullOrEmpty()) {
                return customLanguage
            }

            // Return system language
            return context.resources.configuration.locales.get(0).language
        }

        /**
         * Persists the app-wide language override and applies it to the default locale
         * and the application resources.
         */
        fun setAppLanguage(context: Context, languageCode: String) {
            // Builds a locale from the language code alone, so "pt" gives a locale with an empty
            // country.
            val locale = Locale(languageCode)
            // Because the new default has no region, Locale.getDefault().country, the last
            // fallback in getCountryCode, becomes an empty string after this call.
            Locale.setDefault(locale)
            val appContext = context.applicationContext
            // Works on a copy so the shared Configuration object is not mutated in place.
            val configuration = android.content.res.Configuration(appContext.resources.configuration)
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            appContext.resources.updateConfiguration(configuration, appContext.resources.displayMetrics)
            // Persisted after the locale is applied, so getAppLanguage returns this code from now
            // on.
            NotificationCleaner.putString("language", languageCode)
        }

        fun hasActivityRecognitionPermission(context: Context): Boolean {
            // Activity recognition became a runtime permission in API 29. Below that it is granted
            // at install time, so the method reports true there.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION") ==
                PackageManager.PERMISSION_GRANTED
        }

        fun hasNotificationPermission(context: Context): Boolean {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Earlier versions report
            // true.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns early when the permission is already held. Below Q the check above is always
         * true, so a request is launched only on Q and later.
         */
        fun requestActivityRecognitionPermission(activity: ActivityHost) {
            AppLogger.info("Requesting activity recognition permissions")
            if (hasActivityRecognitionPermission(activity)) {
                AppLogger.info("Activity recognition permissions already granted. Not requesting new permissions.")
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Posts the launch to the UI thread, so the request is never started from a
                // background thread.
                activity.runOnUiThread { activity.launchActivityRecognitionRequest() }
            }
        }

        /**
         * Runs the registration on IO inside the host's lifecycleScope, then calls onComplete back
         * on the main dispatcher. If the host is destroyed first, the scope is cancelled and
         * onComplete never runs.
         */
        fun registerDevice(activity: ActivityHost, onComplete: () -> Unit) {
            AppLogger.info("[register] Registering device")
            activity.lifecycleScope.launch {
                // The register call receives the IO coroutine scope that withContext opens.
                withContext(Dispatchers.IO) { RegisterTask(activity).register(this) }
                onComplete()
            }
        }

        /** Runs the background task for [context] on the IO dispatcher. */
        suspend fun runBackgroundTask(context: Context): Result<Unit> =
            withContext(Dispatchers.IO) {
                // Whatever startSdk returns, including a failure Result, is handed straight back
                // to the caller.
                startSdk(context)
            }

        /**
         * Checks whether the active network can reach the internet. VPNs and networks
         * that are not yet validated are verified with [pingConnectivityCheck].
         */
        fun isNetworkAvailable(context: Context): Boolean {
            // Without a ConnectivityManager, or with no active network or no capabilities, the
            // result stays false.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var available = false
            if (manager != null) {
                val activeNetwork: Network? = manager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = manager.getNetworkCapabilities(activeNetwork)
                    if (capabilities != null) {
                        val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        // A VPN is always probed, even when it reports validated internet, so a
                        // tunnel with no working route counts as offline.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            AppLogger.info("[isNetworkAvailable] Active network is a VPN - verifying with a ping")
                            available = pingConnectivityCheck(context)
                        } else if (hasInternet && isValidated) {
                            available = true
                        } else if (hasInternet && !isValidated) {
                            available = pingConnectivityCheck(context)
                        }
                    }
                }
            }
            // Every outcome, false included, overwrites the shared last-known value.
            lastKnownNetworkAvailable = available
            return available
        }

        /**
         * Opens a socket to the probe's host, then confirms real internet access with an HTTP HEAD
         * request to the probe URL that must answer 204. The probe URL is the meta-data setting
         * CONNECTIVITY_PROBE_URL; without it the network is taken at its word.
         */
        fun pingConnectivityCheck(context: Context): Boolean {
            val probeUrl = ManifestMetadata.readString(context, "com.zaldeno.core.CONNECTIVITY_PROBE_URL")
            if (probeUrl.isNullOrEmpty()) {
                AppLogger.info("[pingConnectivityCheck] No probe URL configured - not probing")
                // A missing probe setting yields true, while a malformed one yields false two
                // steps below. Only the first case trusts the network.
                return true
            }
            val url = try {
                URL(probeUrl)
            } catch (e: Exception) {
                AppLogger.info("[pingConnectivityCheck] Bad probe URL $probeUrl: ${e.message}")
                return false
            }
            // URL.port is -1 when the URL names no port. The scheme's default is then used, for
            // example 443 for https or 80 for http.
            val port = if (url.port != -1) url.port else url.defaultPort
            try {
                // A 1.5 s TCP connect fails fast on a dead host before the slower HTTP request
                // starts. In the worst case the whole probe blocks for about 1.5 + 3 + 3 seconds,
                // so it must never run on the main thread.
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(url.host, port), 1500)
                }
            } catch (e: Exception) {
                AppLogger.info("[isNetworkAvailable] ${url.host}:$port unreachable: ${e.message}")
                return false
            }
            var connection: HttpURLConnection? = null
            return try {
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                // HEAD asks for headers only, so no body is downloaded.
                connection.requestMethod = "HEAD"
                connection.useCaches = false
                val responseCode = connection.responseCode
                connection.disconnect()
                // Only an exact 204 passes. A captive portal that answers 200, or a redirect that
                // ends in a page, counts as unreachable.
                responseCode == 204
            } catch (e: Exception) {
                AppLogger.info("[pingConnectivityCheck] Ping failed: ${e.message}")
                // Disconnects on failure too, so the socket is not left to the connection pool.
                connection?.disconnect()
                false
            }
        }

        /**
         * Whether the internet can really be reached now: the active network has internet access
         * and the connectivity probe answers. Unlike [isNetworkAvailable], it always probes, so a
         * network that is up but leads nowhere counts as offline. Blocking: call it off the main
         * thread.
         */
        fun isInternetReachable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = manager?.activeNetwork
            val capabilities = network?.let { manager.getNetworkCapabilities(it) }
            // The probe runs only when the active network claims internet access. A null at any
            // step in the chain yields false without probing.
            val reachable = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                pingConnectivityCheck(context)
            lastKnownNetworkAvailable = reachable
            return reachable
        }

        /** Whether the exception, or one of its first causes, is a transient connectivity failure. */
        fun isConnectivityNoise(e: Exception): Boolean {
            // Walks the exception and up to four of its causes. For example, a RuntimeException
            // wrapping an IOException whose message is "Unable to resolve host" matches on the
            // second step. The depth cap also bounds the loop if a cause chain loops back on
            // itself.
            var current: Throwable? = e
            var depth = 0
            while (current != null && depth < 5) {
                // SocketException also covers subclasses of it such as ConnectException.
                if (current is UnknownHostException || current is SocketTimeoutException ||
                    current is ConnectException || current is NoRouteToHostException ||
                    current is SSLException || current is SocketException
                ) {
                    return true
                }
                val message = current.message
                // Each marker is matched as a case-insensitive substring anywhere in the message.
                if (message != null && CONNECTIVITY_NOISE_MARKERS.any { message.contains(it, ignoreCase = true) }) {
                    return true
                }
                current = current.cause
                depth++
            }
            return false
        }

        /** Reports a suppressed error to analytics; never throws. */
        fun reportSuppressedError(context: Context, source: String, e: Exception) {
            try {
                // Prefers the cause's message, then the exception's own message, and finally the
                // literal "unknown".
                val message = e.cause?.message ?: e.message ?: "unknown"
                val bundle = Bundle()
                bundle.putString("source", source)
                // Cut to 90 characters so it stays within Firebase Analytics' 100-character limit
                // on parameter values.
                bundle.putString("message", message.take(90))
                FirebaseAnalytics.getInstance(context).logEvent("bas_noise_suppressed", bundle)
            } catch (e: Throwable) { /* analytics must never break a user action */
            }
        }

        /**
         * Merges the given referrer parameters into the stored install referrer, forwards each
         * parameter to Fenteno as a user attribute (boolean, int or string) and stores the result.
         */
        @Throws(UnsupportedEncodingException::class)
        fun setInstallReferrer(context: Context, referrer: String) {
            // Merges new pairs over the stored ones. For example, stored "a=1&b=x" and incoming
            // "b=2&c=true" give "a=1&b=2&c=true": the incoming value wins for b, and the insertion
            // order of the map is kept. Pieces without '=' are dropped on both sides.
            val stored = NotificationCleaner.getString("install_referrer", null)
            val params = (stored ?: "").split("&")
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }
                .toMutableMap()
            val incoming = referrer.split("&")
                .filter { it.contains("=") }
                .associate { val parts = it.split("="); parts[0] to parts[1] }
            params.putAll(incoming)
            val merged = params.map { (key, value) -> "$key=$value" }.joinToString("&")

            for (param in merged.split("&")) {
                if (!param.contains("=")) {
                    Log.w("ACME (AcmeWorks)", "Invalid parameter: $param")
                    continue
                }
                val parts = param.split("=")
                val key = parts[0]
                // Only the value is URL-decoded, and only for the attribute. The stored string
                // keeps the encoded form.
                val value = URLDecoder.decode(parts[1], "UTF-8")
                try {
                    when {
                        // Chooses the attribute type. "TRUE" becomes boolean true, "42" becomes
                        // int 42, and both "1.5" and "3000000000", which overflows Int, stay
                        // strings.
                        value.equals("true", ignoreCase = true) || value.equals("false", ignoreCase = true) ->
                            Fenteno.setUserAttribute(key, value.toBoolean(), PLYDataProcessingLegalBasis.OPTIONAL)
                        value.toIntOrNull() != null ->
                            Fenteno.setUserAttribute(key, value.toInt(), PLYDataProcessingLegalBasis.OPTIONAL)
                        else ->
                            Fenteno.setUserAttribute(key, value, PLYDataProcessingLegalBasis.OPTIONAL)
                    }
                } catch (e: Throwable) {
                    // A failure on one key is logged and the loop goes on with the next one.
                    Log.e("ACME (AcmeWorks)", "Failed to set Fenteno user attribute '$key': ${e.message}", e)
                }
            }
            // The merged string is stored only after every parameter has been forwarded.
            NotificationCleaner.putString("install_referrer", merged)
        }


        /**
         * Starts a load with no listener, so a later showInterstitialAd for the same Activity
         * finds a holder that is already loading or loaded. It does nothing when ads are disabled
         * or no unit ID is configured.
         */
        fun preloadInterstitialAd(activity: Activity) {
            if (ManifestMetadata.isAdsDisabled(activity)) return
            val adId = ManifestMetadata.readString(activity, "com.zaldeno.core.ADMOB_INTERSTITIAL_ID")
            if (adId.isNullOrEmpty()) {
                Log.w("ACME (AcmeWorks)", "Interstitial ad ID is null or empty, skipping preload.")
                return
            }

            AppLogger.info("Preloading interstitial ad.")
            val ad = getOrCreateInterstitialAd(activity, adId)
            ad.load(null)
        }

        /**
         * Same preload rule for the rewarded unit, reusing the holder for this Activity when there
         * is one.
         */
        fun preloadRewardedAd(activity: Activity) {
            if (ManifestMetadata.isAdsDisabled(activity)) return
            val adId = ManifestMetadata.readString(activity, "com.zaldeno.core.ADMOB_REWARDED_ID")
            if (adId.isNullOrEmpty()) {
                Log.w("ACME (AcmeWorks)", "Rewarded ad ID is null or empty, skipping preload.")
                return
            }

            AppLogger.info("Preloading rewarded ad.")
            val ad = getOrCreateRewardedAd(activity, adId)
            ad.load(null)
        }

        // Shows an interstitial behind an optional loading dialog; a watchdog continues
        // without an ad if loading stalls, so onDismiss is always reached.
        fun showInterstitialAd(activity: Activity, onDismiss: Runnable, skipLoadingDialog: Boolean) {
            // Every early exit runs onDismiss synchronously, so the caller always moves on even
            // when no ad can be shown.
            if (ManifestMetadata.isAdsDisabled(activity)) {
                onDismiss.run()
                return
            }
            // A finishing or destroyed Activity cannot host the dialog or the ad, so the flow is
            // skipped.
            if (activity.isFinishing || activity.isDestroyed) {
                onDismiss.run()
                return
            }

            val adId = ManifestMetadata.readString(activity, "com.zaldeno.core.ADMOB_INTERSTITIAL_ID")
            if (adId.isNullOrEmpty()) {
                // With no unit configured the callers still get their dismissal signal,
                // they just never see an interstitial.
                Log.w("ACME (AcmeWorks)", "Interstitial ad ID is null or empty, continuing without an ad.")
                onDismiss.run()
                return
            }

            // Optional loading overlay shown while the ad loads. Callers that keep their own
            // progress UI can opt out so both never stack.
            var adLoadingDialog: Dialog? = null
            if (!skipLoadingDialog) {
                adLoadingDialog = Dialog(activity).apply {
                    // The dialog is shown before the load starts, so the overlay is visible during
                    // the whole wait.
                    setContentView(R.layout.loading_advertisement)
                    window?.setBackgroundDrawable(
                        ColorDrawable(activity.getColor(R.color.transparentColor))
                    )
                    window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    show()
                }
            }

            val startTime = System.currentTimeMillis()
            // Reuses the preloaded holder when it was built for this same Activity.
            val ad = getOrCreateInterstitialAd(activity, adId)

            // Launch-once guard: whichever of the ad callbacks or the watchdog fires first
            // continues to the next screen; the other becomes a no-op.
            val handler = Handler(Looper.getMainLooper())
            val launchFlag = DialogConfigHolder.DialogOption()

            // The watchdog holds the dialog, the Activity and onDismiss, so it can close the
            // overlay and continue by itself when the load stalls.
            val watchdog = AdTimeoutTask(launchFlag, handler, adLoadingDialog, activity, onDismiss)
            // Posted on the main looper. The load listener receives the same watchdog and handler.
            handler.postDelayed(DelayedRunnable(watchdog), AD_DIALOG_WATCHDOG_MS)

            // The listener gets the shared launch flag, the start time and the dialog, so
            // whichever path finishes first can close the overlay and continue.
            ad.load(
                AdLoadListener(
                    launchFlag,
                    handler,
                    skipLoadingDialog,
                    activity,
                    watchdog,
                    startTime,
                    adLoadingDialog,
                )
            )
        }

        /**
         * Dismisses the ad loading dialog without touching an Activity that is already gone.
         * Dismissing a dialog whose window is already detached throws IllegalArgumentException,
         * which is logged instead of re-thrown.
         */
        fun dismissAdLoadingDialog(dialog: Dialog?, activity: Activity) {
            // Nothing to do when no dialog was created, for example when skipLoadingDialog was
            // set, or when it has already closed.
            if (dialog == null || !dialog.isShowing) return
            // Touching the window of a finishing or destroyed Activity is skipped. The dialog then
            // goes away together with that Activity.
            if (activity.isFinishing || activity.isDestroyed) {
                AppLogger.info("Ad loading dialog outlived its Activity - skipping dismiss")
                return
            }
            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                AppLogger.error("Ad loading dialog was already detached: ${e.message}")
            }
        }


        /**
         * Writes false to skip_onfocus_paywall. skipOnFocusPaywall writes true, and shareFile and
         * shareImage set it before opening a chooser.
         */
        fun enableOnFocusPaywall(context: Context) {
            AppLogger.info("Enable onfocus paywall")
            NotificationCleaner.putBoolean("skip_onfocus_paywall", false)
        }

        fun skipOnFocusPaywall(context: Context) {
            AppLogger.info("Skip onfocus paywall")
            NotificationCleaner.putBoolean("skip_onfocus_paywall", true)
        }

        /**
         * NotificationManager.cancelAll removes only notifications posted by this app.
         */
        fun cancelAllNotifications(activity: ActivityHost) {
            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }



        /**
         * Opens a share chooser for one file. The ACTION_SEND intent built first is never started;
         * it only finds the apps that receive read access to the URI.
         */
        fun shareFile(
            activity: Activity,
            text: String,
            subject: String,
            message: String,
            fileUri: Uri,
            mimeType: String
        ) {
            // Sets the skip flag before the chooser takes focus away from the app.
            skipOnFocusPaywall(activity)
            AppLogger.info("Trigger share with subject '$subject', message '$message', file URI: $fileUri, and MIME type: $mimeType")

            // 1. Create an intent to represent the share action.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(
                    Intent.EXTRA_TEXT,
                    "$message\n\nhttps://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}\n\n"
                )
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // The read-URI flag travels with the query intent. The per-package grants below
                // give each target access in its own right.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // 2. Use the PackageManager to get a list of apps that can handle the intent.
            val resInfoList =
                activity.packageManager.queryIntentActivities(shareIntent, 0)
            // Grants read access to every package that can handle the send. On Android 11 and
            // later the list holds only packages visible to this app.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                // 3. For each app, grant the necessary permission to read the file URI.
                activity.grantUriPermission(
                    packageName,
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            // The chooser intent is built separately. Its EXTRA_TEXT carries only the message,
            // without the store link added above.
            val shareChooser = ShareCompat.IntentBuilder(activity)
            shareChooser.intent.apply {
                type = mimeType
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)
            }
            // The file URI is the actual payload that needs to be shared.
            shareChooser.addStream(fileUri)
            // The text argument becomes the chooser's title, not part of the shared content.
            shareChooser.setChooserTitle(text)

            // 4. Open the share chooser
            shareChooser.startChooser()
        }

        /**
         * Shares an image URI; the chooser intent is sent with the image/jpg MIME type.
         */
        fun shareImage(
            activity: Activity,
            text: String,
            subject: String,
            message: String,
            imageUri: Uri
        ) {
            skipOnFocusPaywall(activity)
            AppLogger.info("Trigger share with subject '$subject', message '$message', and image URI: $imageUri")

            // 1. Create an intent to represent the share action.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(
                    Intent.EXTRA_TEXT,
                    "$message\n\nhttps://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}\n\n"
                )
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // 2. Use the PackageManager to get a list of apps that can handle the intent.
            val resInfoList =
                activity.packageManager.queryIntentActivities(shareIntent, 0)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                // 3. For each app, grant the necessary permission to read the file URI.
                activity.grantUriPermission(
                    packageName,
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            val shareChooser = ShareCompat.IntentBuilder(activity)
            shareChooser.intent.apply {
                // Only share as image/jpg.
                type = "image/jpg"
                // Subject and message go onto the chooser intent, whose type is set to image/jpg
                // just above.
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)
            }
            // The file URI is the actual payload that needs to be shared.
            shareChooser.addStream(imageUri)
            shareChooser.setChooserTitle(text)

            // 4. Open the share chooser
            shareChooser.startChooser()
        }

        /**
         * Injects the given addresses for `fenteno.io` into InetAddress's in-process
         * address cache via reflection, adapting to the put() signature that is found.
         */
        private fun injectDnsCache(ips: ArrayList<InetAddress>) {
            // Reads the private static addressCache field of InetAddress and calls its put method
            // to add the given addresses for fenteno.io. Every reflection failure is caught and
            // logged, so this method never throws.
            try {
                val cacheField = InetAddress::class.java.getDeclaredField("addressCache")
                cacheField.isAccessible = true
                val cache = cacheField.get(null)
                if (cache == null) {
                    Log.w("ACME (AcmeWorks)", "[DoH] addressCache is null")
                    return
                }
                // Takes the first declared method named put. When there are overloads, the order
                // of getDeclaredMethods is unspecified, so which overload is picked can differ.
                val put = cache.javaClass.declaredMethods.firstOrNull { it.name == "put" }
                if (put == null) {
                    Log.w("ACME (AcmeWorks)", "[DoH] No put() on ${cache.javaClass.name}")
                    return
                }
                put.isAccessible = true
                val arr = ips.toTypedArray()
                val params = put.parameterTypes
                when {
                    // Two parameters, starting with String: host and addresses.
                    params.size == 2 && params[0] == String::class.java -> {
                        put.invoke(cache, "fenteno.io", arr)
                        AppLogger.info("[DoH] DNS cache injected for fenteno.io (2-arg)")
                    }
                    // Three parameters with an int in the middle: 0 is passed as the second
                    // argument.
                    params.size == 3 && params[1] == Int::class.javaPrimitiveType -> {
                        put.invoke(cache, "fenteno.io", 0, arr)
                        AppLogger.info("[DoH] DNS cache injected for fenteno.io (3-arg int)")
                    }
                    params.size == 3 && params[1] == Long::class.javaPrimitiveType -> {
                        // Expires 10 minutes from now.
                        put.invoke(cache, "fenteno.io", System.nanoTime() + 10L * 60 * 1_000_000_000L, arr)
                        AppLogger.info("[DoH] DNS cache injected for fenteno.io (3-arg long)")
                    }
                    else -> Log.w("ACME (AcmeWorks)", "[DoH] Unrecognised put() signature: ${params.map { it.name }}")
                }
            } catch (e: Exception) {
                // A missing field, a denied access or a rejected invoke all end here, and the
                // cache is left as it was.
                AppLogger.error("[DoH] Cache injection failed: ${e.message}")
            }
        }


    }
}
