/*
 * Sends the web layer the ten installed apps that use the most storage, under the key
 * getTopStorageApps. First it queries daily usage stats for the last 24 hours. If that returns
 * nothing, the work goes to StorageStatsCoroutine on the main thread and this method stops.
 * Otherwise it lists installed apps that are not in system partitions, except for updated system
 * apps. On Android 8 and later it sums each app's storage stats, keeps apps above 1 MB and sorts
 * them largest first. Older versions get an empty list with a message.
 */
package unnamed

import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.util.Log
import java.io.File
import kotlin.Triple
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class StorageAppsFetcher(
    private val webAppInterface: WebAppInterface
) {
    suspend fun fetch() {
        try {
            val usageStatsManager = webAppInterface.context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val end = System.currentTimeMillis()
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an Int before it is subtracted
            // from the Long end time.
            val begin = end - (1000 * 60 * 60 * 24)  // last 24h
            val stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end)

            // No usage stats returned: hand over to the main thread
            if (stats == null || stats.isEmpty()) {
                 // An empty or null result is treated as the signal to hand over; after
                 // StorageStatsCoroutine runs, nothing is sent from here.
                 withContext(Dispatchers.Main) {
                     StorageStatsCoroutine(webAppInterface).run()
                 }
                 return
            }

            // Continue with normal storage distribution analysis

            val packageManager = webAppInterface.context.packageManager
            // An app is kept if its APK path has none of the listed partition segments, e.g.
            // /data/app/…; a /system/app/… APK is kept only when FLAG_UPDATED_SYSTEM_APP is set.
            val apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                .filter { !(it.sourceDir.contains("/system/") || it.sourceDir.contains("/system_ext/") || it.sourceDir.contains("/product/") || it.sourceDir.contains("/vendor/")) || (it.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 }
            val storageData = mutableListOf<Triple<String, Long, ApplicationInfo>>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Stats API min SDK 26
                val storageStatsManager = webAppInterface.context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager = webAppInterface.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                for (app in apps) {
                    try {
                        // The stats query needs the UUID of the volume that holds the APK, taken
                        // from sourceDir.
                        val uuid = storageManager.getUuidForPath(File(app.sourceDir))
                        val storageStats = storageStatsManager.queryStatsForPackage(uuid, app.packageName, Process.myUserHandle())
                        val totalSize = storageStats.cacheBytes + storageStats.dataBytes + storageStats.appBytes

                        // 1 MB is 1,048,576 bytes; an app using exactly that much is left out.
                        if (totalSize > 1024 * 1024) { // > 1MB
                            storageData.add(Triple(app.packageName, totalSize, app))
                        }
                    } catch (_: Exception) {
                        // Skip packages we can't access
                    }
                }

                // Sorted by total bytes, largest first, and capped at ten; fewer rows are sent if
                // fewer apps pass the threshold.
                val topApps = storageData.sortedByDescending { it.second }.take(10)

                val appsJson = topApps.joinToString(",") { (packageName, totalSize, appInfo) ->
                    """
                    {
                        "packageName": "$packageName",
                        "appName": ${JSONObject.quote(appInfo.loadLabel(packageManager).toString())},
                        "sizeBytes": $totalSize,
                        "sizeFormatted": "${webAppInterface.formatSize(totalSize)}"
                    }
                    """.trimIndent()
                }

                val result = """
                    {
                        "hasPermission": true,
                        "message": "${webAppInterface.context.getString(R.string.top_storage_consuming_apps)}",
                        "apps": [$appsJson]
                    }
                    """.trimIndent()

                AppLogger.info("Retrieved top ${topApps.size} storage consuming apps")
                webAppInterface.sendResult("getTopStorageApps", result)
            } else {
                // Below Android 8 the storage stats API does not exist, so an empty apps list is
                // sent with an explanatory message instead of an error.
                val noDataResult = """
                        {
                            "hasPermission": true,
                            "message": "${webAppInterface.context.getString(R.string.storage_stats_android_8_required)}",
                            "apps": []
                        }
                        """.trimIndent()
                webAppInterface.sendResult("getTopStorageApps", noDataResult)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop, and it is not reported to the
            // web layer as a failure.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a failed system service cast or package query, sends an
            // error under the same key.
            Log.e("DEMO (DemoVendor)", "Failed to get top storage apps: $e", e)
            webAppInterface.sendError("getTopStorageApps", "Failed to get storage info: ${e.message}")
        }
    }
}
