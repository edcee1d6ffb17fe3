/*
 * Runs a Play Integrity flow. isDeviceSafe applies local root and emulator heuristics, and
 * getIntegrityToken returns a Play Integrity token from one cached token and timestamp shared by
 * every caller of this singleton. Each real request goes through requestTokenWithNonce, which
 * builds a fresh nonce. getIntegrityToken wraps that request with an hour-long cache, one retry
 * for listed transient error codes, and Firebase Analytics events for cache hits, fetches and
 * failures. reportAnalytics is the shared sink for successful results and swallows its own errors.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.UUID

object IntegrityHelper {
    private const val TAG = "BAS"
    /**
     * Token lifetime is 3,600,000 ms. A token stored at time T is served until T+3,599,999 and
     * refetched from T+3,600,000.
     */
    private const val TOKEN_CACHE_TTL_MS = 60 * 60 * 1000L // 1 hour
    private const val RETRY_DELAY_MS = 1_000L

    /**
     * Shared cache state, read and written only inside synchronized(this) so the token and its
     * timestamp change together.
     */
    private var cachedToken: String? = null
    private var cachedTokenTimestamp = 0L

    /**
     * These error codes get one retry after RETRY_DELAY_MS. Any other code, including the -1 used
     * for exceptions that are not IntegrityServiceException, fails at once.
     */
    private val TRANSIENT_ERROR_CODES = setOf(-3, -17, -100)

    fun reportAnalytics(
        context: Context,
        caller: String,
        durationMs: Long,
        cached: Boolean,
    ) {
        // Any analytics failure is caught and only logged, so reporting never aborts the token
        // flow that called it.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val analyticsBundle =
                Bundle().apply {
                    putLong("duration_ms", durationMs)
                    putBoolean("cached", cached)
                    putString("caller", caller)
                }
            firebaseAnalytics.logEvent("bas_integrity_token", analyticsBundle)
        } catch (e: Exception) {
            Log.w("BAS (ExampleVendor)", "bas_integrity_token analytics failed: ${e.message}")
        }
    }

    /**
     * Device root/emulator detection. All checks are skipped when
     * [AdManager2.isDebugBuild] reports a debug build.
     *
     * - Build.TAGS "test-keys" — unofficial ROM
     * - su binaries on disk — classic root detection
     * - Root management apps (Magisk, SuperSU, etc.) — hidden root
     * - Emulator fingerprints
     */
    fun isDeviceSafe(context: Context): Boolean {
        // In debug builds every check below is skipped and the method returns true.
        val isDebug = AdManager2.isDebugBuild(context)

        if (!isDebug) {
            // Reject unofficial ROMs (test-keys in TAGS).
            if (Build.TAGS != null && StringUtils.contains(Build.TAGS, "test-keys", false)) {
                Log.w("BAS (ExampleVendor)", "Device has test-keys (unofficial ROM)")
                return false
            }

            // Checks stop at the first hit, in this order: test-keys, then these paths, then
            // installed root packages, then emulator properties. Any hit returns false.
            val suPaths = arrayOf(
                "/system/bin/su", "/system/xbin/su", "/sbin/su",
                "/system/app/Superuser.apk", "/system/app/SuperSU.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
            )
            for (path in suPaths) {
                if (File(path).exists()) {
                    Log.w("BAS (ExampleVendor)", "su binary found at $path")
                    return false
                }
            }

            val rootPackages = arrayOf(
                "com.topjohnwu.magisk",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.noshufou.android.su",
                "de.robv.android.xposed.installer",
                "io.github.vvb2060.magisk",
            )
            for (pkg in rootPackages) {
                try {
                    // If getPackageInfo returns normally, the package is installed;
                    // NameNotFoundException means it is absent and the loop moves on.
                    context.packageManager.getPackageInfo(pkg, 0)
                    Log.w("BAS (ExampleVendor)", "Root management package found: $pkg")
                    return false
                } catch (_: PackageManager.NameNotFoundException) {
                    // Not installed — continue checking
                }
            }

            // Emulator detection
            val fingerprint = Build.FINGERPRINT
            val model = Build.MODEL
            val hardware = Build.HARDWARE
            val product = Build.PRODUCT
            // A match on any one property is enough. For example, a HARDWARE value matching ranchu
            // flags the device even if the fingerprint and model look ordinary.
            val isEmulator =
                StringUtils.contains(fingerprint, "generic", false) ||
                    StringUtils.contains(fingerprint, "emulator", false) ||
                    StringUtils.contains(model, "google_sdk", false) ||
                    StringUtils.contains(model, "Emulator", false) ||
                    StringUtils.contains(model, "Android SDK", false) ||
                    StringUtils.contains(hardware, "goldfish", false) ||
                    StringUtils.contains(hardware, "ranchu", false) ||
                    StringUtils.contains(product, "sdk", false) ||
                    StringUtils.contains(product, "emulator", false)
            if (isEmulator) {
                Log.w(
                    "BAS (ExampleVendor)",
                    "Emulator detected " +
                        "(fingerprint=$fingerprint, model=$model, hardware=$hardware)",
                )
                return false
            }
        }

        return true
    }

    /**
     * Gets a Play Integrity token for the Cloud project identified by
     * [cloudProjectNumber]. A fetched token is reused for [TOKEN_CACHE_TTL_MS];
     * transient errors are retried once. Returns null on failure.
     */
    suspend fun getIntegrityToken(
        context: Context,
        cloudProjectNumber: Long,
        caller: String,
    ): String? {
        // Return cached token if still fresh
        val now = System.currentTimeMillis()
        // The lock covers only the cache read and the fetch below runs unlocked, so concurrent
        // callers with a stale cache may each request a token; the later write wins.
        synchronized(this) {
            cachedToken?.let { token ->
                val age = now - cachedTokenTimestamp
                // Age is in ms and logged as whole seconds, so 125,400 ms shows as 125s. A cache
                // hit reports duration 0 with cached=true.
                if (age < TOKEN_CACHE_TTL_MS) {
                    AppLogger.debug("Returning cached Play Integrity token (age: ${age / 1000}s, caller=$caller)")
                    reportAnalytics(context, caller, 0, true)
                    return token
                }
                AppLogger.debug("Cached Play Integrity token expired, fetching new one")
            }
        }

        // Taken once before the loop, so elapsed on a second attempt includes the 1,000 ms retry
        // delay.
        val startTime = System.currentTimeMillis()
        val projectNumber = cloudProjectNumber

        // At most two attempts. Attempt 1 may continue after a transient code; attempt 2 either
        // returns the token or returns null.
        for (attempt in 1..2) {
            try {
                val token = requestTokenWithNonce(context, projectNumber)

                val elapsed = (System.currentTimeMillis() - startTime)
                AppLogger.debug("Play Integrity token obtained successfully " +
                    "(${elapsed}ms, caller=$caller, attempt=$attempt)")

                synchronized(this) {
                    cachedToken = token
                    // The timestamp is taken after the fetch completes, so the hour counts from
                    // receipt of the token, not from the call.
                    cachedTokenTimestamp = System.currentTimeMillis()
                }
                reportAnalytics(context, caller, elapsed, false)
                return token
            } catch (e: CancellationException) {
                // Rethrown before the generic catch so coroutine cancellation propagates instead
                // of being logged and reported as an integrity failure.
                throw e
            } catch (e: Exception) {
                val errorCode = (e as? IntegrityServiceException)?.errorCode ?: -1

                // Retry once for transient errors
                if (attempt == 1 && errorCode in TRANSIENT_ERROR_CODES) {
                    Log.w("BAS (ExampleVendor)", "Play Integrity transient error $errorCode, retrying once")
                    delay(RETRY_DELAY_MS)
                    continue
                }

                // Code -8 is logged as the project's daily quota being used up, at warning level
                // rather than error.
                if (errorCode == -8) {
                    Log.w("BAS (ExampleVendor)", "Play Integrity daily quota exhausted for this Cloud project (caller=$caller)")
                } else {
                    Log.e("BAS (ExampleVendor)", "Failed to get Play Integrity token (code $errorCode, caller=$caller)", e)
                }
                // The failure event carries the error code, the caller and the message, or
                // "unknown" when the exception has no message.
                FirebaseAnalytics.getInstance(context).logEvent(
                    "bas_integrity_failed",
                    Bundle().apply {
                        putString("error", e.message?.let { StringUtils.truncate(100, it) } ?: "unknown")
                        putInt("error_code", errorCode)
                        putString("caller", caller)
                    },
                )
                return null
            }
        }

        return null
    }

    /** Builds an IntegrityTokenRequest with a fresh nonce and requests a token. */
    suspend fun requestTokenWithNonce(
        context: Context,
        cloudProjectNumber: Long,
    ): String {
        val integrityManager = IntegrityManagerFactory.create(context)
        val tokenTask = integrityManager.requestIntegrityToken(
            IntegrityTokenRequest.builder()
                .setCloudProjectNumber(cloudProjectNumber)
                .setNonce(
                    Base64.encodeToString(
                        "${System.currentTimeMillis()}-${UUID.randomUUID()}".toByteArray(StandardCharsets.UTF_8),
                        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE,
                    ),
                ).build(),
        )
        // await suspends until the Play task finishes and throws its failure, which
        // getIntegrityToken catches and classifies.
        return tokenTask.await().token()
    }

    /**
     * Only isSecure is required; the integrity flags default to false and error defaults to null.
     */
    data class DeviceSecurityStatus(
        val isSecure: Boolean,
        val meetsBasicIntegrity: Boolean = false,
        val meetsDeviceIntegrity: Boolean = false,
        val meetsStrongIntegrity: Boolean = false,
        val error: String? = null,
    )
}
