/*
 * Throttles repeated OkHttp calls by remembering the last restricted URL and when it was sent.
 * intercept loads the threshold from PLYManager's configuration on first use, then blockRequest
 * compares the request with the shared lastRequest pair. A repeat of that URL within the
 * threshold, measured in milliseconds, throws TooManyRequestException unless Cache-Control
 * contains no-cache. Only URLs matching a restricted fragment update lastRequest.
 */
package io.fenteno.network

import io.fenteno.common.ExcludeGenerated
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import okhttp3.Interceptor
import okhttp3.Response

@ExcludeGenerated
internal class NetworkLimitationInterceptor : Interceptor {

    companion object {
        /**
         * Companion state, so all instances share one URL and epoch-millisecond timestamp.
         */
        var lastRequest: Pair<String, Long>? = null
        const val DEFAULT_REQUEST_THRESHOLD = 1.0
    }

    private var limitationThreshold = DEFAULT_REQUEST_THRESHOLD

    private fun blockRequest(chain: Interceptor.Chain): Boolean {
        val request = chain.request()
        // A missing header counts as not no-cache.
        val hasNoCache = request.header("Cache-Control")?.contains("no-cache") ?: false

        return !hasNoCache &&
            chain.request().url.toString() == lastRequest?.first &&
            System.currentTimeMillis() - (
                lastRequest?.second
                    ?: 0
                ) < limitationThreshold
    }

    private fun urlWithRestriction(url: String): String? {
        val urlPortions = listOf("configuration", "/presentations/", "users/transfers")

        urlPortions.forEach {
            // Case-insensitive and first match wins, so ".../presentations/x" yields
            // "/presentations/", logged as "presentations".
            if (url.contains(it, true)) return it
        }

        return null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // The default doubles as an unset marker; a configured 1.0 is simply re-read.
        if (limitationThreshold == DEFAULT_REQUEST_THRESHOLD) {
            limitationThreshold =
                PLYManager.configuration.requestLimitationThreshold
        }

        if (blockRequest(chain)) {
            val errorMessage = urlWithRestriction(chain.request().url.toString())?.replace("/", "")

            PLYLogger.internalLog("Too many calls on $errorMessage", null, LogLevel.ERROR)
            throw TooManyRequestException("Too many calls on $errorMessage")
        } else {
            urlWithRestriction(chain.request().url.toString())?.let {
                lastRequest = Pair(
                    first = chain.request().url.toString(),
                    second = System.currentTimeMillis()
                )
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
