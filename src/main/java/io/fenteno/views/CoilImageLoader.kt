/*
 * Builds one shared Coil image loader the first time it is used. The loader fetches through its
 * own OkHttp client, decodes SVG, and caches images in memory and in the app cache directory. get
 * returns that loader once PLYManager has a context and otherwise falls back to Coil's singleton.
 * prefetchImageAssets queues URLs on the shared loader so the caches are filled ahead of display.
 * Every builder calls PLYManager.requireContext, so the loader must not be touched before a
 * context exists.
 */
package io.fenteno.views

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder
import io.fenteno.ext.PLYLogger
import io.fenteno.managers.PLYManager
import io.fenteno.network.DebugInterceptor
import io.fenteno.network.SafeProxySelector
import kotlinx.coroutines.delay
import okhttp3.Call
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath

object CoilImageLoader {

    /**
     * Kotlin's default lazy is synchronized, so the loader and its caches are built once even if
     * several threads call in at the same time.
     */
    private val instance: ImageLoader by lazy { createImageLoader() }

    private fun createDiskCache(): DiskCache {
        // The disk cache lives in its own subfolder of the app cache directory and is capped at 2
        // percent of the disk space Coil measures there.
        val cacheDir = PLYManager.requireContext().cacheDir.resolve("fenteno_image_cache")
        return DiskCache.Builder()
            .directory(cacheDir.toOkioPath())
            .maxSizePercent(0.02)
            .build()
    }

    private fun createCallFactory(): Call.Factory {
        return OkHttpClient.Builder()
            .proxySelector(SafeProxySelector.instance)
            .addInterceptor(PLYManager.getAnalyticsInterceptor())
            .addInterceptor(DebugInterceptor().floconInterceptor())
            .build()
    }

    /**
     * Capped at 25 percent of the memory Coil reads as available to the app from the context.
     */
    private fun createMemoryCache(): MemoryCache {
        return MemoryCache.Builder()
            .maxSizePercent(PLYManager.requireContext(), 0.25)
            .build()
    }

    private fun createImageLoader(): ImageLoader {
        return ImageLoader.Builder(PLYManager.requireContext())
            .components {
                // The client is passed as a lambda, so the OkHttpClient and its interceptors are
                // not built while the loader is assembled.
                add(OkHttpNetworkFetcherFactory(callFactory = { createCallFactory() }))
                add(SvgDecoder.Factory())
            }
            // Memory and disk caches are created lazily on first use.
            .memoryCache { createMemoryCache() }
            .diskCache { createDiskCache() }
            .build()
    }

    /**
     * When PLYManager has no context, this returns Coil's app-wide singleton for from, which has
     * none of the caches, interceptors or SVG decoder set up here.
     */
    internal fun get(from: Context) : ImageLoader {
        if(PLYManager.safeContext != null) {
            return instance
        }
        return SingletonImageLoader.get(from)
    }

    /**
     * Requests are only queued, not awaited, so this returns before the images are fetched. An
     * empty list just logs and returns.
     */
    suspend fun prefetchImageAssets(urls: List<String>) {
        PLYLogger.internalLog("Pre-fetching image assets: $urls")

        val context = PLYManager.requireContext()

        urls.forEach { url ->
            val request = ImageRequest.Builder(context)
                .data(url)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .build()

            instance.enqueue(request)
            // Each request is spaced 100 ms from the next, so 10 URLs take about one second to
            // queue. Cancelling the coroutine stops the remaining URLs from being queued.
            delay(100)
        }
    }
}
