/*
 * Asks a server to start a scored game session and reports the start to Firebase Analytics.
 * requestStart runs on the IO dispatcher because the OkHttp call blocks. It gathers device and app
 * details, posts them as JSON to the base URL's /api/scores/start, and hands the response to
 * handleStartResponse. That handler decrypts the reply, records any integrity threshold in
 * SessionThresholds under the returned game UUID, logs a bas_game_start event and returns the
 * UUID. The companion helpers take the reporter explicitly and read its context, client and
 * analytics instance.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class AnalyticsReporter(context: ActivityHost) {
    private val context: Context = context
    private val client: OkHttpClient = HttpClientProvider.client()
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Network and package-lookup exceptions are not caught here, so they propagate to the caller
     * instead of becoming a failed Result; only the outcomes of handleStartResponse arrive as
     * Result values.
     */
    suspend fun requestStart(gameName: String): Result<String> = withContext(Dispatchers.IO) {
        val url = getStartUrl(this@AnalyticsReporter)
        val payload = Gson().toJson(buildAnalyticsParams(this@AnalyticsReporter, gameName))
        val request = buildRequest(this@AnalyticsReporter, url, payload)

        // use closes the response once handleStartResponse returns, so the handler reads the body
        // a single time and works from that string.
        getClient(this@AnalyticsReporter).newCall(request).execute().use { response ->
            handleStartResponse(this@AnalyticsReporter, response, gameName)
        }
    }

    companion object {
        @JvmStatic
        fun buildRequest(instance: AnalyticsReporter, url: String, payload: String): Request {
            val mediaType = "application/json; charset=utf-8".toMediaType()
            // The params JSON is itself encoded as a string value, giving a body such as
            // {"x":"{\"platform\":\"android\",...}"}.
            val requestBody = Gson().toJson(mapOf("x" to payload)).toRequestBody(mediaType)
            // With no stored token, the empty default gives an Authorization header of just
            // "Bearer ".
            val auth = NotificationCleaner.getString("bearer_token", "")

            val builder = Request.Builder()
            builder.url(url)
            builder.header("User-Agent", UserAgentProvider.userAgent(instance.context))
            builder.header("Referer", "https://localhost/")
            builder.header("X-requested-with", instance.context.packageName)
            builder.header("Accept", "application/json")
            builder.header("Authorization", "Bearer $auth")
            builder.method("POST", requestBody)
            return builder.build()
        }

        @JvmStatic
        fun getClient(instance: AnalyticsReporter): OkHttpClient {
            return instance.client
        }

        @JvmStatic
        fun getStartUrl(instance: AnalyticsReporter): String {
            return "${ManifestMetadata.baseUrl(instance.context)}/api/scores/start"
        }

        @JvmStatic
        fun handleStartResponse(instance: AnalyticsReporter, response: Response, gameName: String): Result<String> {
            val responseBody = response.body?.string()

            log("Received response", mapOf(
                "code" to response.code,
                "body" to responseBody
            ))

            // Only 2xx responses with a non-empty body are parsed; anything else fails with the
            // status code, for example "Server returned an error: 500".
            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                // Body text that is not a JSON object, or whose x is missing, null or not a
                // string, yields null here instead of throwing.
                val xValue = runCatching { JsonParser.parseString(responseBody).asJsonObject.get("x")?.asString }.getOrNull()
                if (xValue != null) {
                    try {
                        val obj = JsonParser.parseString(PayloadCipher.decrypt(xValue)).asJsonObject
                        val uuid = obj.get("uuid")?.asString
                        if (uuid != null) {
                            // If the key is absent no threshold is stored, so a later
                            // SessionThresholds.checkThreshold for this UUID finds no entry and
                            // passes; an explicit JSON null is stored as 0.
                            if (obj.has("integrity_threshold")) {
                                val threshold = obj.get("integrity_threshold")
                                    ?.takeUnless { it is JsonNull }
                                    ?.asInt
                                SessionThresholds.setThreshold(uuid, threshold)
                            }

                            val deviceUuid = AdManager2.getDeviceId(instance.context)
                            val params = Bundle().apply {
                                putString("game_name", gameName)
                                putString("platform", "android")
                                putString("device_uuid", deviceUuid)
                                putString("game_uuid", uuid)
                            }

                            instance.firebaseAnalytics.logEvent("bas_game_start", params)

                            log("Firebase event logged: bas_game_start for game: $gameName, device: $deviceUuid, game_uuid: $uuid", null)

                            return Result.success(uuid)
                        }
                        return Result.failure(IllegalArgumentException("UUID not found in decrypted response"))
                    } catch (e: Exception) {
                        Log.e("NPG (NorthPeakGames)", "Error decrypting response", e)
                        return Result.failure(e)
                    }
                }
                return Result.failure(IllegalArgumentException("Encrypted value 'x' not found in response"))
            }
            return Result.failure(Exception("Server returned an error: ${response.code}"))
        }

        @JvmStatic
        fun log(message: String, params: Map<*, *>?) {
            // For example, ("Received response", {code=200, body=...}) becomes "Received response:
            // {code=200, body=...}"; a null map adds nothing.
            val logMessage = message + (params?.let { ": $it" } ?: "")
            AppLogger.log(logMessage)
        }

        @JvmStatic
        fun buildAnalyticsParams(instance: AnalyticsReporter, gameName: String): Map<String, String> {
            val packageInfo = instance.context.packageManager.getPackageInfo(instance.context.packageName, 0)
            val versionName = packageInfo.versionName ?: "unknown"
            // toInt keeps only the low 32 bits of the long version code, so any nonzero major
            // version part is dropped.
            val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt().toString()

            return mapOf(
                "platform" to "android",
                "model" to Build.MODEL,
                "manufacturer" to Build.MANUFACTURER,
                "os_version" to Build.VERSION.RELEASE,
                "device" to AdManager2.getDeviceId(instance.context),
                "os" to "android",
                "game" to gameName,
                "package_name" to instance.context.packageName,
                "version_name" to versionName,
                "version_code" to versionCode
            )
        }
    }
}
