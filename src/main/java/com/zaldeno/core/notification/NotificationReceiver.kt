package com.zaldeno.core.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.zaldeno.core.application.MyApplication

import unnamed.AdManager2.AdUtils
import unnamed.AppLogger
import unnamed.NotificationCleaner
import unnamed.NotificationData
import unnamed.NotificationHelper
import unnamed.NotificationIcon
import unnamed.NotificationScheduler
import unnamed.NotificationTask
import unnamed.RepeatInterval
import unnamed.WebAppInterface

/**
 * BroadcastReceiver to handle incoming notifications and boot completion.
 *
 * - Listens for system boot completion → reschedules stored notifications.
 * - If a notification is triggered → shows the relevant notification.
 */
class NotificationReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Passed to NotificationTask on the countdown-ended path. The triggered path passes 1
         * instead.
         */
        const val DEFAULT_CODE: Int = 0
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            Log.e("XYZ (ExampleVendor)", "NotificationReceiver triggered but intent is null!")
            return
        }

        AppLogger.log("📱 NotificationReceiver triggered!")

        val action: String? = intent.action

        AppLogger.log("NotificationReceiver triggered with action: $action")

        // Handle the boot completion.
        if (Intent.ACTION_BOOT_COMPLETED == action) {
            AppLogger.log("Device rebooted: Rescheduling all notifications.")

            // Retrieve all stored keys to find the stored notifications.
            val all: MutableSet<String?>? = NotificationCleaner.getAllKeys() as MutableSet<String?>?

            for (key in all!!) {
                // Only keys with this prefix hold stored notifications. The id is the rest of the
                // key, so "notification-json:abc" gives "abc".
                if (!key!!.startsWith("notification-json:")) {
                    continue
                }
                val id = key.substring("notification-json:".length)

                val data = NotificationScheduler.loadNotification(context, id)

                // Repeating notifications with a positive time, and one-time notifications whose
                // time is still in the future, are rescheduled.
                if (data != null) {
                    val hasRepeat: Boolean = data.hasRepeat()
                    val expirationTime = data.time

                    if (expirationTime > 0 && (hasRepeat || expirationTime > System.currentTimeMillis())) {
                        // A failure is logged and the loop moves on to the next key, so one bad
                        // entry does not block the others.
                        try {
                            NotificationScheduler.scheduleNotification(context, data)
                        } catch (se: Exception) {
                            Log.e("XYZ (ExampleVendor)",
                                    "Failed to reschedule '" + data.title + "' after boot: " + se.message
                            )
                        }
                    }
                }
            }
            // Boot handling ends here, and the app-specific actions below are not checked.
            return
        }

        // Now, check for our *own* app-specific actions.

        when (action) {
            "com.zaldeno.NOTIFICATION_DISMISSED" -> {
                // Handle user dismissing notification (removing)
                val notificationId = intent.getStringExtra("notification_id")

                // With no id there is nothing to cancel or remove.
                if (notificationId == null) {
                    return
                }

                // Cancel any pending countdown alarm for this notification.
                NotificationScheduler.cancelCountdownAlarm(context, notificationId)

                // Cancel any pending countdown freeze job.
                NotificationHelper.cancelFreezeJob(notificationId)

                // Load the NotificationData object from storage.
                val notificationData: NotificationData? = NotificationScheduler.loadNotification(context, notificationId)

                // The stored data of a repeating notification stays so it can be rescheduled.
                if (notificationData == null || notificationData.repeat
                        == RepeatInterval.NONE
                ) {
                    NotificationScheduler.removeStoredNotification(notificationId)
                }
                return
            }

            "com.zaldeno.NOTIFICATION_TRIGGERED" -> {
                AppLogger.log("Notification time reached! Showing notification.")

                // Check if the notification ID is available
                val notificationId = intent.getStringExtra("notification_id")

                if (notificationId == null) {
                    return
                }

                // Load the notification from persistent storage first.
                var data = NotificationScheduler.loadNotification(context, notificationId)


                // The intent is used only when storage has no entry. A missing "repeat" becomes
                // NONE, a missing "icon" becomes DEFAULT, and "original_time" defaults to 0.
                if (data == null) {
                    // Rebuild the notification from the intent extras.

                    // Retrieve the repeat interval from the intent.
                    val hasRepeat: RepeatInterval = try {
                        // valueOf needs the exact constant name. Any other string throws and falls
                        // back to NONE.
                        RepeatInterval.valueOf(
                                intent.getStringExtra("repeat")
                                        ?: "NONE"
                        )
                    } catch (_: IllegalArgumentException) {
                        // Fallback to the safe default if the string is invalid.
                        RepeatInterval.NONE
                    }

                    val icon: NotificationIcon = try {
                        NotificationIcon.valueOf(
                                intent.getStringExtra("icon")
                                        ?: "DEFAULT"
                        )
                    } catch (_: IllegalArgumentException) {
                        NotificationIcon.DEFAULT
                    }

                    val title = intent.getStringExtra("title")
                            ?: "Reminder"
                    val message = intent.getStringExtra("message")
                            ?: "You have a notification"

                    data = NotificationData(
                            notificationId,
                            title,
                            message,
                            intent.getLongExtra("original_time", 0),
                            hasRepeat,
                            icon
                    )
                }

                // Fail gracefully if POST_NOTIFICATIONS permission was revoked
                if (!AdUtils.hasNotificationPermission(context)) {
                    Log.w("XYZ (ExampleVendor)",
                            "Notification " + notificationId + " skipped: POST_NOTIFICATIONS not granted"
                    )
                    // If it was a one-time notification, remove it from storage to prevent it from lingering.
                    if (data.repeat == RepeatInterval.NONE) {
                        NotificationScheduler.removeStoredNotification(notificationId)
                    }
                    return
                }

                // Reschedule first, then show the notification.
                if (data.repeat != RepeatInterval.NONE) {
                    NotificationScheduler.scheduleNotification(context, data)
                } else if (!data.persistent) {
                    // A one-time notification that is not persistent loses its stored data.
                    NotificationScheduler.removeStoredNotification(notificationId)
                }

                // Keep the receiver alive while the notification is shown on a background thread.
                val pendingResult = goAsync()

                // Code 1 is used here, while the countdown-ended path passes DEFAULT_CODE.
                val runnable = NotificationTask(context, data, notificationId, pendingResult, 1)

                val notificationThread = Thread(runnable)
                notificationThread.start()
                return // Exit after handling the triggered notification.
            }

            "com.zaldeno.NOTIFICATION_TAPPED" -> {
                // Forward the notification tap to the WebView
                AppLogger.log("Notification tapped by user!")

                // Extract notification ID from intent
                val notificationId = intent.getStringExtra("notification_id")

                if (notificationId == null) {
                    return
                }

                AppLogger.log("Notification tapped: $notificationId")

                // Send notification tap event to WebView
                try {
                    // If the application context is not a MyApplication, or no interface is
                    // available, the tap is only logged and not delivered.
                    val app: MyApplication? = context.applicationContext as? MyApplication
                    val webAppInterface: WebAppInterface? = app?.getWebAppInterface()

                    if (webAppInterface != null) {
                        AppLogger.log("Sending notification tap event to WebView: $notificationId")
                        webAppInterface.sendNotificationTapEvent(notificationId)
                    } else {
                        Log.w("XYZ (ExampleVendor)",
                                "WebAppInterface not available, cannot send notification tap event"
                        )
                    }
                } catch (e: Exception) {
                    Log.e("XYZ (ExampleVendor)", "Error sending notification tap event", e)
                }

                return
            }

            "com.zaldeno.NOTIFICATION_COUNTDOWN_ENDED" -> {
                val notificationId = intent.getStringExtra("notification_id")
                if (notificationId == null) {
                    return
                }

                val notificationData: NotificationData? = NotificationScheduler.loadNotification(context, notificationId)

                // Only a notification with a countdown end time is frozen.
                if (notificationData?.countdownEnd != null) {
                    AppLogger.log("Countdown ended for " + notificationId + ", freezing it at zero")

                    // Keep the receiver alive while the update runs on a background thread.
                    val pendingResult = goAsync()

                    val runnable = NotificationTask(context, notificationData, notificationId, pendingResult, DEFAULT_CODE)

                    val countdownThread = Thread(runnable)
                    countdownThread.start()
                }
                return
            }

            else -> {
                // A null action also reaches this branch and is ignored.
                AppLogger.log("Unknown intent action: Ignoring.")
            }
        }
    }
}
