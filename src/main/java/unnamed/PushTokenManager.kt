package unnamed

import android.content.Context
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Sends a new Firebase push token to the app backend (POST `<BASE_URL>/api/push-token`, JSON
 * `{"token": ...}`), signed with the device's bearer token, so the backend can reach the device.
 */
class PushTokenManager(private val context: Context) {
    private val client = HttpClientProvider.client()

    /** Success when the backend took the token; a network error or an error code is a failure. */
    suspend fun sendToken(token: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val body = JsonObject().apply {
                    addProperty("token", token)
                }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val request = Request.Builder()
                    .url("${ManifestMetadata.baseUrl(context)}/api/push-token")
                    .header("User-Agent", UserAgentProvider.userAgent(context))
                    .header("Referer", "https://localhost/")
                    .header("X-requested-with", context.packageName)
                    .header("Accept", "application/json")
                    .header("Authorization", "Bearer ${NotificationCleaner.getString("bearer_token", "")}")
                    .post(body)
                    .build()
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        Result.success(Unit)
                    } else {
                        Result.failure(IOException("Server returned an error: ${response.code}"))
                    }
                }
            } catch (e: Exception) {
                // An unreachable server or a bad BASE_URL setting: the caller logs the failure.
                Result.failure(e)
            }
        }
    }
}
