package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * The getTopStorageApps answer when no usage stats come back (usage access not granted): run on
 * the main thread by StorageAppsFetcher, it tells the page the permission is missing; the page
 * can then ask for it with requestUsageAccessPermission.
 */
internal class StorageStatsCoroutine(private val webAppInterface: WebAppInterface) : Runnable {

    override fun run() {
        AppLogger.info("No usage stats: usage access permission required for top storage apps")
        val result = JSONObject()
            .put("hasPermission", false)
            .put("message", webAppInterface.context.getString(R.string.usage_access_permission_required))
            .put("apps", JSONArray())
        webAppInterface.sendResult("getTopStorageApps", result.toString())
    }
}
