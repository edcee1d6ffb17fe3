/*
 * Sends a PATCH request that changes the user's nickname and, on success, saves the new nickname
 * locally. submitUpdate switches to the IO dispatcher, builds a JSON body, and sends it with
 * headers that include a stored bearer token. It then turns the HTTP status into a Result. Network
 * errors come back as Result.failure instead of being thrown.
 */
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
 * Handles the async call made to change the user's username.
 */
class UserUpdateClient(
    private val context: Context
) {
    /**
     * Obtained once per instance and reused for every request this class sends.
     */
    private val client = HttpClientProvider.client()

    suspend fun submitUpdate(newUsername: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val jsonBody = JsonObject().apply {
                    addProperty("nickname", newUsername)
                }.toString()
                // execute() blocks, which is why the whole call runs on Dispatchers.IO; use closes
                // the response once the Result has been built.
                client.newCall(buildPatchRequest(getUpdateUrl(), jsonBody)).execute().use { response ->
                    handleUpdateResponse(ApiResponse(response.code, response.isSuccessful), newUsername)
                }
            } catch (e: IOException) {
                // Only IOException becomes a failure result; any other exception propagates to the
                // caller.
                Result.failure(e)
            }
        }
    }

    private fun buildPatchRequest(url: String, jsonBody: String): Request {
        val body = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
        // The token is read under the bearer_token key and sent as is in the Authorization header.
        val authToken = NotificationCleaner.getString("bearer_token", "")

        return Request.Builder()
            .url(url)
            .header("User-Agent", UserAgentProvider.userAgent(context))
            .header("Referer", "https://localhost/")
            .header("X-requested-with", context.packageName)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $authToken")
            .patch(body)
            .build()
    }

    /**
     * The base URL comes from ManifestMetadata, with /api/user/update appended to it.
     */
    private fun getUpdateUrl(): String {
        return "${ManifestMetadata.baseUrl(context)}/api/user/update"
    }

    private fun handleUpdateResponse(response: ApiResponse, newUsername: String): Result<Boolean> {
        logDebug("Received response", mapOf("code" to response.code))
        return when (response.isSuccessful) {
            true -> {
                // The stored nickname changes only after a 2xx reply, so a failed update leaves it
                // untouched.
                NotificationCleaner.putString("nickname", newUsername)
                Result.success(true)
            }
            else -> Result.failure(Exception("Server returned an error: ${response.code}"))
        }
    }

    private fun logDebug(message: String, params: Map<String, Any?>) {
        AppLogger.debug("$message: $params")
    }
}
