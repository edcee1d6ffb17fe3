package unnamed

import android.app.Activity
import com.calrodor.deviceinfo.DataCollector
import com.calrodor.deviceinfo.DataSender

/**
 * Collects the device information with the calrodor DataCollector and uploads it with its
 * DataSender to the DATA_COLLECTOR_URL setting. Runs only when DATA_COLLECTOR_KEY is set; the
 * collection itself runs on the collector's own thread, the upload on the sender's.
 */
object DeviceInfoCollector {

    @JvmStatic
    fun collectAndSend(activity: Activity) {
        val key = ManifestMetadata.readString(activity, "com.zaldeno.core.DATA_COLLECTOR_KEY")
        if (key.isNullOrEmpty()) {
            AppLogger.debug("Device info collection skipped - DATA_COLLECTOR_KEY not configured")
            return
        }
        val sender = DataSender(activity.applicationContext)
        val endpoint = ManifestMetadata.readString(activity, "com.zaldeno.core.DATA_COLLECTOR_URL")
        if (!endpoint.isNullOrEmpty()) {
            sender.setDataCollectorEndpoint(endpoint)
        }
        @Suppress("DEPRECATION")
        val collector = DataCollector(activity, key)
        collector.registerCallback(sender)
        collector.collectStats()
        AppLogger.debug("Device info collection started")
    }
}
