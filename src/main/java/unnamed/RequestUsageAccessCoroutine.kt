/*
 * Checks for usage access by querying the last 86,400,000 ms (24 hours) of daily usage stats; if
 * stats come back it answers true at once, otherwise it runs usageCheckBlock on the main thread.
 */
package unnamed

import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebAppInterface.requestUsageAccessCoroutine() {
    try {
        val usm = activityHost().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        // Usage stats are only returned when usage access has been granted
        val stats = usm.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            now - 24 * 60 * 60 * 1000,
            now
        )
        // A null or empty list both count as no access.
        val hasAccess = stats != null && stats.isNotEmpty()

        if (hasAccess) {
            AppLogger.info("Usage access permission already granted")
            sendResponse("requestUsageAccessPermission", true)
            return
        }

        withContext(Dispatchers.Main) {
            usageCheckBlock()
        }

    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being caught by the general handler below
        // and reported as a false response.
        throw e
    } catch (e: Exception) {
        Log.e("DEMO (ExampleVendor)", "Failed to check usage access permission: $e", e)
        sendResponse("requestUsageAccessPermission", false)
    }
}
