/*
 * Registers the app with a server as an extension on RegisterTask. It first gathers device and
 * install identifiers, a push token, attribution and Meta data, the advertising id and a device
 * integrity result. On a first registration it also fetches a Play Integrity token. These go into
 * one request that is sent up to maxAttempts times, and handleResponse judges each response using
 * the given scope. The first success returns true. Otherwise attempts are spaced two seconds apart
 * and false is returned, while cancellation is rethrown rather than retried.
 */
package unnamed

import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppLogger.logInfo

suspend fun RegisterTask.register(scope: CoroutineScope): Boolean {
    val deviceId = AdManager2.getDeviceId(context)
    // A missing referrer becomes an empty string, so the params always carry a value.
    val installReferrer =
        NotificationCleaner.getString("install_referrer", null) ?: ""
    // Without notification permission the token is an empty string. Otherwise the coroutine
    // suspends until the Firebase task completes and resumes with null on failure, which
    // buildParams later receives as an empty string.
    val pushToken: String? = if (!AdManager2.hasNotificationPermission(context)) {
        ""
    } else suspendCancellableCoroutine<String?> { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }
    val firebaseInstanceId = AdManager2.getFirebaseInstallationId(context) ?: ""
    val attributionId = fetchAttributionId() ?: ""
    // The Meta anonymous id is read only when Meta credentials exist. Any throwable while reading
    // is logged and yields null.
    val metaAnonymousId = if (with(MetaAttribution) { context.hasMetaCredentials() }) {
        try {
            AppEventsLogger.getAnonymousAppDeviceGUID(context.applicationContext)
        } catch (t: Throwable) {
            Log.w("SDK (SampleStudio)", "Failed to read Meta anonymous id", t)
            null
        }
    } else null
    val metaAdsConsent = with(MetaAttribution) { context.getAdsConsent() }
    // Consent must equal true, so a null consent counts as none. The id is then dropped to null
    // when ad tracking is limited or the id fails the checks below.
    val advertisingId = if (with(MetaAttribution) { context.getAdsConsent() } == true) {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            info.id
                ?.takeIf { !info.isLimitAdTrackingEnabled }
                ?.takeIf { it.isNotBlank() }
                ?.takeIf { it != "00000000-0000-0000-0000-000000000000" }
        } catch (e: Exception) {
            Log.w("SDK (SampleStudio)", "Advertising id unavailable: " + e.message)
            null
        }
    } else null
    // A failed device check does not stop registration; the result is sent in the params for the
    // server to judge.
    val isDeviceSafe = IntegrityHelper.isDeviceSafe(context)
    if (!isDeviceSafe) {
        logInfo("Security check failed during registration - sending to server for review")
    }

    // Cloud Project Numberを取得
    val cloudProjectNumber = ManifestMetadata.getCloudProjectNumber(context)

    // ★bearer_tokenがない場合は初回登録なのでIntegrity Tokenを取得
    val bearerToken = NotificationCleaner.getString("bearer_token", null)
    val isFirstTimeRegistration = bearerToken.isNullOrEmpty()


    // A token is requested only with a positive cloud project number on a first registration. For
    // example, a project number of 0 gives null even when no bearer token is stored.
    val integrityToken = when {
        cloudProjectNumber <= 0L -> {
            logInfo("No cloud project number configured, skipping Play Integrity check for registration")
            null
        }

        isFirstTimeRegistration -> {
            logInfo("Cloud project number found (${cloudProjectNumber}), getting Play Integrity token for first registration")
            IntegrityHelper.getIntegrityToken(context, cloudProjectNumber, "register")
        }

        else -> {
            logInfo("Play Integrity: skipped, already registered")
            null
        }
    }

    val finalAppId = appId
    val params = buildParams(
        deviceId,
        installReferrer,
        pushToken ?: "",
        firebaseInstanceId,
        attributionId,
        isDeviceSafe,
        integrityToken,
        metaAnonymousId,
        metaAdsConsent,
        advertisingId
    )
    logDebug("Start registering app: $finalAppId", params)

    // The same request is reused for every attempt.
    val request = buildRequest(finalAppId, params)

    var attempts = 0
    var success = false

    // With maxAttempts of zero or less, no request is sent and false is returned.
    while (attempts < maxAttempts && !success) {
        attempts++
        try {
            logDebug("Attempt $attempts of $maxAttempts to register", null)
            // A response that handleResponse rejects is logged and retried but never sent to
            // Crashlytics.
            val response = client.newCall(request).execute()
            success = handleResponse(response, scope)

            if (success) {
                logInfo("Registration successful on attempt $attempts")
                return true
            } else {
                logError("Registration failed on attempt $attempts", null)
            }
        } catch (t: Exception) {
            // Rethrowing lets a cancelled scope stop the loop instead of having the cancellation
            // logged and retried as a failure.
            if (t is CancellationException) throw t
            logError("Error during registration on attempt $attempts", t)
            // Only the exception from the last attempt can be reported; earlier exceptions are
            // just logged.
            if (attempts == maxAttempts) {
                // Connectivity problems are logged instead of being reported to Crashlytics.
                when {
                    !AdManager2.isNetworkAvailable(context) -> {
                        logInfo("Network unavailable; not reporting final registration failure to Crashlytics")
                    }
                    AdManager2.isConnectivityNoise(t) -> {
                        logInfo("Registration failed on a connectivity error; not reporting: ${t.message}")
                        AdManager2.reportSuppressedError(context, "register_task", t)
                    }
                    else -> {
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
            }
        }

        // No delay follows the last attempt, so with maxAttempts of 3 there are at most two
        // 2-second waits.
        if (!success && attempts < maxAttempts) {
            delay(2000) // 2 seconds
        }
    }

    // A success returns inside the loop, so reaching this point means every attempt failed.
    if (!success) {
        logError("Registration failed after $maxAttempts attempts", null)
    }

    return false
}
