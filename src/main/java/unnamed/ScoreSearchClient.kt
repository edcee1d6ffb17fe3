/*
 * Posts a score search to a server endpoint and turns the reply into a LeaderboardResponse wrapped
 * in a Result. searchScores runs on the IO dispatcher because OkHttp's execute blocks. It builds
 * the URL from manifest metadata, sends a JSON body in an authorised POST, and then parses the
 * response. Network and parsing exceptions are logged and returned as failures instead of being
 * thrown.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ScoreSearchClient(private val context: Context) {
    private val client: OkHttpClient = HttpClientProvider.client()
    private val gson: Gson = Gson()

    suspend fun searchScores(
        beatmapHash: String,
        mode: String,
        query: String
    ): Result<LeaderboardResponse> = withContext(Dispatchers.IO) {
        val url = buildSearchUrl()
        val body = JSONObject().put("hash", mode).put("key", query).toString()
        val request = buildSearchRequest(url, body)
        // Any exception from execute or from parsing, such as a connection failure, is logged and
        // becomes Result.failure.
        try {
            parseSearchResponse(client.newCall(request).execute())
        } catch (e: Exception) {
            Log.e("KSW (KestrelSoftworks)", "Search request failed", e)
            Result.failure(e)
        }
    }

    private fun buildSearchUrl(): String = 
        ManifestMetadata.baseUrl(context) + "/api/scores/search"

    private fun buildSearchRequest(url: String, json: String): Request {
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        // The token is read from NotificationCleaner under bearer_token and sent as a Bearer
        // Authorization header.
        val token = NotificationCleaner.getString("bearer_token", "")
        val builder = Request.Builder()
        builder.url(url)
        builder.header("User-Agent", UserAgentProvider.userAgent(context))
        builder.header("Referer", "https://localhost/")
        builder.header("X-requested-with", context.packageName)
        builder.header("Accept", "application/json")
        builder.header("Authorization", "Bearer $token")
        builder.method("POST", requestBody)
        return builder.build()
    }

    private fun parseSearchResponse(response: Response): Result<LeaderboardResponse> {
        // The body is read once into a string before the status check, so the same text can be
        // both logged and parsed.
        val body = response.body?.string()
        logResponse("Received response", mapOf("code" to response.code, "body" to body))

        // Only a successful status with a non-empty body is parsed; anything else fails with the
        // status code in the message.
        return if (response.isSuccessful && !body.isNullOrEmpty()) {
            try {
                // A malformed body or a missing or non-array data field throws inside the try and
                // ends as a failure; otherwise Gson maps each array element to a Score.
                val data = JsonParser.parseString(body).asJsonObject.get("data") as JsonArray
                Result.success(LeaderboardResponse(data.map { gson.fromJson(it, Score::class.java) }))
            } catch (e: Exception) {
                Log.e("KSW (KestrelSoftworks)", "Error parsing response", e)
                Result.failure(e)
            }
        } else {
            Result.failure(Exception("Server returned an error: ${response.code}"))
        }
    }

    private fun logResponse(message: String, data: Map<String, Any?>) {
        AppLogger.debug("$message: $data")
    }
}
