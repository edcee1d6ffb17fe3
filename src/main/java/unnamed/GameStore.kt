/*
 * Sends a finished game's score to the backend off the main thread and turns the reply into a
 * Result. saveScore builds the parameter map, buildRequest wraps it and adds the auth headers, and
 * the "uuid" field of the reply body becomes the success value.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Stores the score of a game session that AnalyticsReporter.requestStart opened
 * (POST /api/scores/store, the JSON wrapped as a string under "x" as the start request is). A
 * score that reaches the session's integrity threshold goes with a Play Integrity token.
 */
class GameStore(host: ActivityHost) {
    private val context: Context = host
    private val client: OkHttpClient = HttpClientProvider.client()

    /** The session uuid the backend stored the score under. */
    suspend fun saveScore(game: String, uuid: String, score: Int): Result<String> = withContext(Dispatchers.IO) {
        // Only a score that the session's threshold check flags asks for an integrity token. Every
        // other score sends integrity_token as null.
        val integrityToken = if (SessionThresholds.checkThreshold(score, uuid)) {
            val projectNumber = ManifestMetadata.getCloudProjectNumber(context)
            // A missing or unparsable project number reads as 0, so no token is requested in that
            // case.
            if (projectNumber > 0L) IntegrityHelper.getIntegrityToken(context, projectNumber, "score") else null
        } else null
        val params = mapOf(
            "game" to game,
            "uuid" to uuid,
            "score" to score,
            "device" to AdManager2.getDeviceId(context),
            "platform" to "android",
            "package_name" to context.packageName,
            "integrity_token" to integrityToken
        )
        try {
            client.newCall(buildRequest(Gson().toJson(params))).execute().use { response ->
                val body = response.body?.string()
                AppLogger.log("Received response: {code=${response.code}, body=$body}")
                // Each of these cases yields null here: a failed status, an empty body, a body
                // that is not a JSON object, or one without a string uuid. Null then becomes a
                // failure result that carries the status code.
                val storedUuid = if (response.isSuccessful && !body.isNullOrEmpty()) {
                    runCatching { JsonParser.parseString(body).asJsonObject.get("uuid")?.asString }.getOrNull()
                } else null
                if (storedUuid != null) Result.success(storedUuid)
                else Result.failure(Exception("Server returned an error: ${response.code}"))
            }
        } catch (e: IOException) {
            // Only I/O errors are turned into a failure result. Any other exception from the call
            // propagates to the caller.
            Result.failure(e)
        }
    }

    private fun buildRequest(payload: String): Request {
        // The params JSON is serialized a second time as a string value, e.g.
        // {"x":"{\"game\":...}"}.
        val body = Gson().toJson(mapOf("x" to payload)).toRequestBody("application/json; charset=utf-8".toMediaType())
        val token = NotificationCleaner.getString("bearer_token", "")
        return Request.Builder()
            .url(ManifestMetadata.baseUrl(context) + "/api/scores/store")
            .header("User-Agent", UserAgentProvider.userAgent(context))
            .header("Referer", "https://localhost/")
            .header("X-requested-with", context.packageName)
            .header("Accept", "application/json")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
    }
}
