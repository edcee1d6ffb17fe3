/*
 * Stores the notification data and then displays it immediately, replying with JSON that echoes
 * the identifier and marks it as not scheduled.
 */
package unnamed

import android.util.Log
import org.json.JSONObject

fun WebAppInterface.showNotificationCoroutine(data: NotificationData) {
    try {
        // Saving comes first, so if it throws, nothing is shown and the catch sends a
        // "showNotification" error.
        NotificationScheduler.saveNotification(data)
        NotificationHelper.showNotification(activityHost(), data, allowCountdown = true)
        sendJson(
            JSONObject()
                .put("event", "showNotification")
                .put("response", true)
                .put("identifier", data.identifier)
                .put("scheduled", false)
                .toString()
        )
    } catch (e: Exception) {
        Log.e("DEMO (ExampleVendor)", "showNotification failed", e)
        sendError("showNotification", StringFormatter.format("Failed to show notification: ", e.message))
    }
}
