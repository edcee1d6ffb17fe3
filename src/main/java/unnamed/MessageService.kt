package unnamed

import android.content.Context
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

class MessageService(
    private val context: Context
) {
    val client: OkHttpClient = HttpClientProvider.client()

    /**
     * e.g. messageId 42 gives the base URL followed by /api/messages/read/42.
     */
    fun readUrl(messageId: Int): String =
        ManifestMetadata.baseUrl(context) + "/api/messages/read/" + messageId

    fun buildRequest(url: String): Request {
        // The body is empty with a JSON type; the message id travels in the URL.
        val body: RequestBody = "".toRequestBody("application/json".toMediaType())
        val token: String = NotificationCleaner.getString("bearer_token", "")
        val builder = Request.Builder()
        builder.url(url)
        builder.header("User-Agent", UserAgentProvider.userAgent(context))
        builder.header("Referer", "https://localhost/")
        builder.header("X-requested-with", context.packageName)
        builder.header("Accept", "application/json")
        builder.header("Authorization", "Bearer $token")
        builder.method("POST", body)
        return builder.build()
    }

    fun handleResponse(
        response: Response
    ): Boolean {
        // If the body is null, it is logged as null.
        val body: String? = response.body?.string()
        logDebug(
            message = "Received response",
            data = mapOf(
                "code" to response.code,
                "body" to body
            )
        )
        // The result comes from isSuccessful, not from the logged code.
        return response.isSuccessful
    }

    /**
     * Marks the message read on the backend. Blocks, so callers run it off the main thread; a
     * request that fails to go through counts as not marked.
     */
    fun markAsRead(messageId: Int): Boolean {
        return try {
            client.newCall(buildRequest(readUrl(messageId))).execute().use { response ->
                handleResponse(response)
            }
        } catch (e: IOException) {
            logDebug("Mark as read failed", mapOf("id" to messageId, "error" to e.message))
            false
        }
    }

    fun logDebug(
        message: String,
        data: Map<*, *>?
    ) {
        // Null data logs the bare message.
        val payload = if (data == null) message else "$message: $data"
        AppLogger.debug(payload)
    }

}
