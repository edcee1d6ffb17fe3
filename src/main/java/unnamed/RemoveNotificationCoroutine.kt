/*
 * Cancels the notification with the given identifier through NotificationScheduler and reports
 * either success or the exception message under the "removeNotification" event.
 */
package unnamed

import android.util.Log

fun WebAppInterface.removeNotificationCoroutine(identifier: String) {
    try {
        NotificationScheduler.cancelNotification(activityHost(), identifier, true)
        sendResponse("removeNotification", true)
    } catch (e: Exception) {
        val msg = "Failed to remove notification: $e"
        Log.e("DEMO (ExampleVendor)", msg, e)
        sendError("removeNotification", StringFormatter.format("Failed to remove notification: ", e.message))
    }
}
