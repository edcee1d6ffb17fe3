/*
 * Registers the device by building a field map, wrapping it with app_id and platform into a JSON
 * POST to the manifest's base URL, and reading bearer_token from the reply. buildParams,
 * buildRequest and handleResponse form that path in that order. The token is stored through
 * NotificationCleaner, where later backend calls read it.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.facebook.internal.AttributionIdentifiers
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Registers this device with the backend (POST /api/register) and stores the bearer token the
 * other backend calls send. The flow is [register]; this class holds its settings and steps.
 */
class RegisterTask(context: Context) {
    /**
     * The application context is kept, so the task holds no reference to the Activity it was
     * given.
     */
    val context: Context = context.applicationContext
    /**
     * buildRequest takes the app id as a parameter and sends it as app_id.
     */
    val appId: String = context.packageName
    val maxAttempts: Int = 3
    val client: OkHttpClient = HttpClientProvider.client()

    /**
     * Gson leaves entries with null values out of the JSON by default, so an absent integrity
     * token or advertising id produces no key at all.
     */
    fun buildParams(
        deviceId: String,
        installReferrer: String,
        pushToken: String,
        firebaseInstanceId: String,
        attributionId: String,
        isDeviceSafe: Boolean,
        integrityToken: String?,
        metaAnonymousId: String?,
        metaAdsConsent: Boolean?,
        advertisingId: String?
    ): Map<String, Any?> = mapOf(
        "device_id" to deviceId,
        "install_referrer" to installReferrer,
        "push_token" to pushToken,
        "firebase_instance_id" to firebaseInstanceId,
        "attribution_id" to attributionId,
        "is_device_safe" to isDeviceSafe,
        "integrity_token" to integrityToken,
        MetaAttribution.FIELD_META_ANON_ID to metaAnonymousId,
        MetaAttribution.FIELD_ADS_CONSENT to metaAdsConsent,
        MetaAttribution.FIELD_ADVERTISING_ID to advertisingId
    )

    fun buildRequest(appId: String, params: Map<String, Any?>): Request {
        // On a duplicate key the right-hand map of `+` wins, so a params entry named "platform"
        // would be replaced by "android".
        val body = Gson().toJson(params + mapOf("app_id" to appId, "platform" to "android"))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        return Request.Builder()
            .url(ManifestMetadata.baseUrl(context) + "/api/register")
            .header("User-Agent", UserAgentProvider.userAgent(context))
            .header("Referer", "https://localhost/")
            .header("X-requested-with", context.packageName)
            .header("Accept", "application/json")
            .post(body)
            .build()
    }

    /** True when the reply is a success that carries a bearer token, which is then stored. */
    fun handleResponse(response: Response, scope: CoroutineScope): Boolean {
        // use closes the response after the body is read once; response.code stays readable
        // afterwards.
        val body = response.use { it.body?.string() }
        logDebug("Received response", mapOf("code" to response.code, "body" to body))
        if (!response.isSuccessful || body.isNullOrEmpty()) {
            return false
        }
        // A body that is not a JSON object, or a bearer_token that is not a primitive, throws here
        // and ends as null. A missing key or a JSON null also gives null.
        val token = try {
            JsonParser.parseString(body).asJsonObject.get("bearer_token")
                ?.takeUnless { it.isJsonNull }?.asString
        } catch (e: Exception) {
            logError("Registration reply is not the expected JSON", e)
            null
        }
        // An empty token string counts as a failed registration, the same as a missing one.
        if (token.isNullOrEmpty()) {
            return false
        }
        // TriggerPurchasedEvent.sendPurchase reads this key for its Authorization header.
        NotificationCleaner.putString("bearer_token", token)
        return true
    }

    /** Meta's attribution id; null where the Meta SDK isn't set up or has none. */
    fun fetchAttributionId(): String? {
        return try {
            // Throwable is caught, so errors as well as exceptions from the Meta SDK end in null.
            AttributionIdentifiers.getAttributionIdentifiers(context)?.attributionId
        } catch (t: Throwable) {
            logDebug("Attribution id unavailable: ${t.message}", null)
            null
        }
    }

    fun logDebug(message: String, params: Map<*, *>?) {
        // With params the log line is "message: {k=v}"; with null it is the message alone.
        AppLogger.debug(message + (params?.let { ": $it" } ?: ""))
    }

    fun logError(message: String, t: Throwable?) {
        // This goes straight to android.util.Log under its own tag, unlike logDebug, which goes
        // through AppLogger.
        Log.e("REG (Registration)", message, t)
    }
}
