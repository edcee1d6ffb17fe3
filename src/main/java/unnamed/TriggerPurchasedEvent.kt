package unnamed

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Reports a purchase to the backend (POST /api/purchase), which records it for the registered
 * device and answers its entitlement from then on.
 */
class TriggerPurchasedEvent(context: Context) {
    val context: Context = context.applicationContext
    private val client: OkHttpClient = HttpClientProvider.client()

    /** Throws when the purchase did not reach the backend, so the caller can queue it again. */
    suspend fun sendPurchase(arpu: Double) = withContext(Dispatchers.IO) {
        val token = NotificationCleaner.getString("bearer_token", "")
        check(token.isNotEmpty()) { "Device not registered yet" }
        val body = Gson().toJson(mapOf("arpu" to arpu, "package_name" to context.packageName, "platform" to "android"))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(ManifestMetadata.baseUrl(context) + "/api/purchase")
            .header("User-Agent", UserAgentProvider.userAgent(context))
            .header("Referer", "https://localhost/")
            .header("X-requested-with", context.packageName)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Server returned an error: ${response.code}")
            }
        }
        AppLogger.info("Purchase event sent (ARPU $arpu)")
    }
}
