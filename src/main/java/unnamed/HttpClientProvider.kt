package unnamed

import okhttp3.OkHttpClient

/**
 * The one OkHttp client the app's own requests share, so they share its connection pool and
 * threads. Callers that need other settings derive a client with newBuilder().
 */
object HttpClientProvider {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun client(): OkHttpClient = client
}
