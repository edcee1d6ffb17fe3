package io.fenteno.network

import okhttp3.Interceptor

/**
 * The hook for a network inspector in debug builds. No inspector ships with the SDK, so the
 * interceptor passes every call through unchanged.
 */
internal class DebugInterceptor {
    fun floconInterceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
}
