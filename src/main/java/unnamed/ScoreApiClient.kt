/*
 * Fetches messages from the server as a Result. fetchResult switches to the IO dispatcher and
 * builds the messages URL from the manifest base URL. It sends a GET carrying a bearer token read
 * from NotificationCleaner and hands the response to parseResponse. parseResponse logs the
 * response and turns it into a MessagesResponse or a failure.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ScoreApiClient(private val context: Context) {

    private val client: OkHttpClient = HttpClientProvider.client()
    private val gson = Gson()

    private fun buildMessagesUrl(): String {
        val baseUrl = ManifestMetadata.baseUrl(context)
        return "$baseUrl/api/messages"
    }

    private fun buildRequest(url: String): Request {
        val token = NotificationCleaner.getString("bearer_token", "")

        return Request.Builder()
            .url(url)
            .addHeader("User-Agent", UserAgentProvider.userAgent(context))
            .addHeader("Referer", "https://localhost/")
            .addHeader("X-requested-with", context.packageName)
            .addHeader("Accept", "application/json")
            .addHeader("Authorization", "Bearer $token")
            .method("GET", null)
            .build()
    }

    private fun parseResponse(response: Response): Result<MessagesResponse> {
        // The body can be read only once, so its text is kept for both the log entry and Gson.
        val bodyText = response.body?.string()
        val code = response.code

        logResponse("Received response", mapOf(
            "code" to code,
            "body" to bodyText
        ))

        // A non-2xx code or an empty body gives a failure; for example, a 204 with no body yields
        // "Server returned an error: 204".
        if (!response.isSuccessful || bodyText.isNullOrEmpty()) {
            return Result.failure(
                Exception("Server returned an error: $code")
            )
        }

        return try {
            Result.success(gson.fromJson(bodyText, TypeToken.get(MessagesResponse::class.java)))
        } catch (e: Exception) {
            Log.e("NWL (NorthwindLabs)", "Error parsing response", e)
            Result.failure(e)
        }
    }

    suspend fun fetchResult(): Result<MessagesResponse> {
        // execute blocks the calling thread, hence the IO dispatcher.
        return withContext(Dispatchers.IO) {

            val url = buildMessagesUrl()
            val request = buildRequest(url)
            // use closes the response even when parsing fails; exceptions thrown by execute itself
            // are not caught here and reach the caller.
            client.newCall(request).execute().use { response ->

                parseResponse(response)
            }
        }
    }

    companion object {
        private fun logResponse(message: String, extra: Map<String, Any?>?) {
            val logMessage = buildString {
                append(message)
                if (extra != null) {
                    append(": $extra")
                }
            }
            AppLogger.log(logMessage)
        }
    }
}
