package unnamed

import android.content.Context

class MessageService(
    private val context: Context
) {
    val client: g66 = HttpClientProvider.client()

    /**
     * e.g. messageId 42 gives the base URL followed by /api/messages/read/42.
     */
    fun readUrl(messageId: Int): String =
        ManifestMetadata.baseUrl(context) + "/api/messages/read/" + messageId

    fun buildRequest(url: String): bi7 {
        // The body is empty with a JSON type; the message id travels in the URL.
        val body: gi7 = hi7.a.a("", tg5.a.a("application/json"))
        val token: String = NotificationCleaner.getString("bearer_token", "")
        val builder = bi7.a()
        builder.d(url)
        builder.b("User-Agent", UserAgentProvider.userAgent(context))
        builder.b("Referer", "https://localhost/")
        builder.b("X-requested-with", context.packageName)
        builder.b("Accept", "application/json")
        builder.b("Authorization", "Bearer $token")
        builder.c("POST", body)
        return bi7(builder)
    }

    fun handleResponse(
        response: yk7
    ): Boolean {
        // If g is null, the body is logged as null.
        val body: String? = response.g?.c()
        logDebug(
            message = "Received response",
            data = mapOf(
                "code" to response.d,
                "body" to body
            )
        )
        // The result comes from response.q, not from the logged code.
        return response.q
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
