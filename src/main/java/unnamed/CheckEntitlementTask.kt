/*
 * [execute] reads the token, sends the request on the IO dispatcher and parses the reply. Only a
 * successful, non-null answer is stored. The web app hears of it on the main thread, and only when
 * the stored values change.
 */
package unnamed

import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Asks the backend whether this device is entitled (GET /api/entitlement), stores the answer as
 * `is_entitled` / `entitled_valid_until` (read by AdManager2.isEntitled) and, when it changed,
 * tells the web app. Without a bearer token there is nothing to ask and the result is null.
 */
class CheckEntitlementTask(private val activity: ActivityHost) {
    private val client: OkHttpClient = HttpClientProvider.client()

    suspend fun execute(): Result<EntitlementResponse?> {
        // The empty default makes a missing token the same as no token.
        val token = NotificationCleaner.getString("bearer_token", "")
        if (token.isEmpty()) {
            return Result.success(null)
        }
        val result = withContext(Dispatchers.IO) {
            // Any exception here becomes a failure and nothing is stored, including a JSON reply
            // with no "entitled" field.
            try {
                client.newCall(buildRequest(token)).execute().use { response ->
                    val body = response.body?.string()
                    AppLogger.debug("Received response: {code=${response.code}, body=$body}")
                    // A non-2xx status or an empty body is a failure that carries the status code.
                    if (!response.isSuccessful || body.isNullOrEmpty()) {
                        Result.failure(Exception("Server returned an error: ${response.code}"))
                    } else {
                        // A "valid_until" that is absent or JSON null becomes a null validUntil.
                        val json = JsonParser.parseString(body).asJsonObject
                        Result.success(
                            EntitlementResponse(
                                json.get("entitled").asBoolean,
                                json.get("valid_until")?.takeUnless { it.isJsonNull }?.asString
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
        // A failure or a null answer is returned unchanged, and the stored values stay as they
        // were.
        val entitlement = result.getOrNull() ?: return result
        if (store(entitlement)) {
            withContext(Dispatchers.Main) { notifyWebViewOfEntitlementChange(activity) }
        }
        return result
    }

    private fun buildRequest(token: String): Request {
        return Request.Builder()
            .url(ManifestMetadata.baseUrl(activity) + "/api/entitlement")
            .header("User-Agent", UserAgentProvider.userAgent(activity))
            .header("Referer", "https://localhost/")
            .header("X-requested-with", activity.packageName)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $token")
            .get()
            .build()
    }

    /** Stores the answer; true when it differs from what was stored. */
    private fun store(entitlement: EntitlementResponse): Boolean {
        // Either field differing counts. Example: stored true / "2030" and answer true / null is a
        // change, and the date key is then removed.
        val changed = NotificationCleaner.getBoolean("is_entitled", false) != entitlement.entitled ||
            NotificationCleaner.getString("entitled_valid_until", null) != entitlement.validUntil
        NotificationCleaner.putBoolean("is_entitled", entitlement.entitled)
        // The key is removed rather than stored as null, so the next comparison reads null and
        // sees no change.
        if (entitlement.validUntil != null) {
            NotificationCleaner.putString("entitled_valid_until", entitlement.validUntil)
        } else {
            NotificationCleaner.remove("entitled_valid_until")
        }
        return changed
    }
}
