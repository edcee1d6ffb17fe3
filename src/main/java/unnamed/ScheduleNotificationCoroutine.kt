/*
 * Turns the web side's notification request into NotificationData, schedules it, logs an analytics
 * event and replies with JSON carrying the exact flag the scheduler returned; any failure in
 * scheduling or replying is sent back as a "scheduleNotification" error.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

fun WebAppInterface.scheduleNotificationCoroutine(repeat: String, icon: String, identifier: String, title: String, message: String, timestamp: Long) {
    try {
        // Matching is case-insensitive and any unrecognised value, such as "hourly", falls back to
        // NONE, while "Weekly" becomes WEEKLY.
        val repeatInterval = when (repeat.lowercase()) {
            "daily"   -> RepeatInterval.DAILY
            "weekly"  -> RepeatInterval.WEEKLY
            "monthly" -> RepeatInterval.MONTHLY
            "yearly"  -> RepeatInterval.YEARLY
            else      -> RepeatInterval.NONE
        }
        // Unknown icon names fall back to DEFAULT rather than failing.
        val iconType = when (icon.lowercase()) {
            "info"     -> NotificationIcon.INFO
            "alarm"    -> NotificationIcon.ALARM
            "reminder" -> NotificationIcon.REMINDER
            "birthday" -> NotificationIcon.BIRTHDAY
            "gift"     -> NotificationIcon.GIFT
            else       -> NotificationIcon.DEFAULT
        }

        val exact = NotificationScheduler.scheduleNotification(
            activityHost(),
            NotificationData(identifier, title, message, timestamp, repeatInterval, iconType)
        )

        // Analytics has its own try so that a failure there only writes a warning and does not
        // turn an already scheduled notification into an error reply.
        try {
            AppLogger.info("Triggering firebase analytics event: schedule_notification")
            FirebaseAnalytics.getInstance(activityHost()).logEvent("schedule_notification", Bundle())
        } catch (e: Exception) {
            Log.w("DEMO (ExampleVendor)", "schedule_notification analytics failed: ${e.message}")
        }

        sendJson(JSONObject()
            .put("event", "scheduleNotification")
            .put("response", true)
            .put("exact", exact)
            .toString()
        )
    } catch (e: Exception) {
        val msg = "Failed to schedule notification: $e"
        Log.e("DEMO (ExampleVendor)", msg, e)
        sendError("scheduleNotification", StringFormatter.format("Failed to schedule notification: ", e.message))
    }
}
