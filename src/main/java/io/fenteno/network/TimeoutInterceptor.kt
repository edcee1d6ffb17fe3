/*
 * Applies one configured timeout, in seconds, to the read, connect and write phases of each OkHttp
 * call before passing the unchanged request on; the value is read from PortHolder per call.
 */
package io.fenteno.network

import io.fenteno.internal.contracts.PortHolder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

internal class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timeout = PortHolder.networkConfiguration.networkTimeOut.toInt()
        var newChain = chain.withReadTimeout(timeout, TimeUnit.SECONDS)
        newChain = newChain.withConnectTimeout(timeout, TimeUnit.SECONDS)
        newChain = newChain.withWriteTimeout(timeout, TimeUnit.SECONDS)
        return newChain.proceed(request)
    }
}
