/*
 * Schedules, cancels and records taps on local notifications through AlarmManager broadcasts to
 * NotificationReceiver. Each notification's data is kept in NotificationCleaner as Gson JSON under
 * "notification-json:<identifier>". Each identifier also gets a persistent request code from a
 * counter, so the same PendingIntent can be rebuilt when cancelling. scheduleNotification cancels
 * any earlier alarm, saves the data, works out the next trigger time from the repeat interval, and
 * sets an exact alarm when allowed or an inexact one otherwise. handleNotificationTap turns a
 * tapped intent into a queued tap record and dismisses the notification.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldeno.core.activity.MainActivity
import com.zaldeno.core.notification.NotificationReceiver
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object NotificationScheduler {
    /**
     * The countdown alarm's request code is the hashCode of this prefix joined to the identifier,
     * not a code from the stored counter.
     */
    private const val identifierCountdownPrefix    = "countdown-end:"
    /**
     * Store key for a JSON array of tap records that handleNotificationTap appends to and
     * getPendingTaps parses.
     */
    private const val PENDING_TAPS_KEY = "notification-pending-taps"

    /**
     * Whether this app may fire exact alarms.
     *  - < S: always true (exact alarms need no runtime grant).
     *  - >= S: reflects the live user decision via AlarmManager.canScheduleExactAlarms().
     * This is a runtime value — never cache it. It can flip when the user revokes the
     * toggle in system settings, so it must be re-queried on every scheduling call.
     */
    @JvmStatic
    fun canScheduleExact(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        // A missing service, or an exception from the query, reports false, so
        // scheduleNotification takes its inexact path.
        val am = context.getSystemService(AlarmManager::class.java) ?: return false
        return try {
            am.canScheduleExactAlarms()
        } catch (e: Exception) {
            Log.w("EXM (ExampleMaker)", "canScheduleExactAlarms() threw: ${e.message}")
            false
        }
    }

    /**
     * Cancels the countdown-end alarm for an identifier. PendingIntent matching compares target,
     * action and request code but not extras, so an Intent with the same action and hashed code
     * finds the alarm.
     */
    @JvmStatic
    fun cancelCountdownAlarm(context: Context, identifier: String) {
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            action = "com.zaldeno.NOTIFICATION_COUNTDOWN_ENDED"
            putExtra("notification_id", identifier)
        }
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so with no countdown
        // alarm the method returns before touching AlarmManager.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            "$identifierCountdownPrefix$identifier".hashCode(),
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
        AppLogger.log("Countdown end alarm cancelled for $identifier")
    }

    /**
     * Consumes a tap by queueing a record, dismissing the shown notification, dropping stored
     * one-shot data and stripping both extras. A second call with the same intent then stops at
     * the identifier check.
     */
    @JvmStatic
    fun handleNotificationTap(activity: MainActivity, intent: Intent?) {
        if (intent == null) return
        // Extras that fail to unparcel raise a RuntimeException, which is treated like a missing
        // identifier.
        val identifier = try {
            intent.getStringExtra("bas_notification_identifier")
        } catch (e: RuntimeException) {
            null
        } ?: return
        val actionId = intent.getStringExtra("bas_notification_action")

        val notification = loadNotification(activity, identifier)
        // No action gives the notification's data, and "button" prefers the rich-content button's
        // data. Any other action takes the payload of the first matching action, so "snooze"
        // against actions [open, snooze] gives snooze's payload. The other branches fall back to
        // the notification's data, and all give null when nothing is stored.
        val tapData: Any? = when {
            actionId == null -> notification?.data
            actionId == "button" -> {
                notification?.richContent?.button?.data ?: notification?.data
            }
            else -> notification?.actions?.firstOrNull { it.action == actionId }?.payload
                ?: notification?.data
        }

        val pending = getPendingTaps()
        // JSONObject.NULL keeps the action and data keys present as JSON null instead of dropping
        // them.
        val entry = JSONObject()
            .put("identifier", identifier)
            .put("action", actionId ?: JSONObject.NULL)
            .put("data", tapData ?: JSONObject.NULL)
        pending.put(entry)
        NotificationCleaner.putString(PENDING_TAPS_KEY, pending.toString())

        NotificationHelper.cancelFreezeJob(identifier)
        // Notification ids never use 1002; it is shifted to 1003
        val notificationId = identifier.hashCode().let { if (it == 1002) 1003 else it }
        NotificationManagerHolder(activity.applicationContext).notificationManager.cancel(null, notificationId)
        // Only non-repeating notifications lose their stored JSON; repeating ones stay loadable.
        if (notification != null && notification.repeat == RepeatInterval.NONE) {
            removeStoredNotification(identifier)
        }

        intent.removeExtra("bas_notification_identifier")
        intent.removeExtra("bas_notification_action")
        AppLogger.log("Notification tap consumed: $identifier action=$actionId")
    }

    /**
     * Returns the persistent request code for an identifier, allocating one only when
     * createIfNotFound is true and returning null otherwise. The identifier is prefixed first, so
     * "a" is stored under "notification_code:notification_a".
     */
    @JvmStatic
    fun getOrCreateRequestCode(identifier: String, createIfNotFound: Boolean): Int? {
        val identifier = "notification_$identifier"
        val codeKey = "notification_code:$identifier"
        if (NotificationCleaner.hasKey(codeKey)) {
            try {
                // A failed read is logged and falls through: with createIfNotFound a new code
                // overwrites it, and without it the result is null.
                return NotificationCleaner.getInt(codeKey, 0)
            } catch (e: Exception) {
                AppLogger.logWarning("Failed to get notification code. Requesting new one... Error: ${e.message}")
            }
        }

        if (!createIfNotFound) {
            return null
        }

        // The counter starts at 10000, so the first allocation returns 10000 and stores 10001 for
        // the next.
        val nextId = NotificationCleaner.getInt("notification:nextId", 10000)
        NotificationCleaner.putInt("notification:nextId", nextId + 1)

        NotificationCleaner.putInt(codeKey, nextId)

        AppLogger.log("Using request code $nextId for notification with identifier $identifier")
        return nextId
    }

    @JvmStatic
    fun loadNotification(context: Context, identifier: String): NotificationData? {
        val json = NotificationCleaner.getString("notification-json:$identifier", null)
        return json?.let {
            val converter = Gson()
            converter.fromJson(it, TypeToken.get(NotificationData::class.java))
        }
    }

    @JvmStatic
    fun getPendingTaps(): JSONArray {
        // A missing or unparsable value yields an empty array, so the next tap write replaces a
        // corrupt entry.
        val raw = NotificationCleaner.getString(PENDING_TAPS_KEY, null) ?: return JSONArray()
        return try {
            JSONArray(raw)
        } catch (e: Exception) {
            JSONArray()
        }
    }

    /**
     * Cancels the main alarm, countdown alarm and freeze job, optionally the shown notification,
     * and deletes the stored JSON. The request-code mapping stays, so rescheduling the identifier
     * reuses its code.
     */
    @JvmStatic
    fun cancelNotification(
        context: Context,
        identifier: String,
        removeStrayNotifications: Boolean
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notification = loadNotification(context, identifier)

        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("notification_id", identifier)
            if (notification != null) {
                putExtra("title", notification.title)
                putExtra("message", notification.message)
                putExtra("original_time", notification.time)
                putExtra("repeat", notification.repeat.name)
                putExtra("icon", notification.icon.name)
            }
            action = "com.zaldeno.NOTIFICATION_TRIGGERED"
        }

        // Passing false means cancelling never allocates a code; an unscheduled identifier only
        // gets a warning.
        val requestCode = getOrCreateRequestCode(identifier, false)
        if (requestCode != null) {
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()

            AppLogger.log("Cancelled notification with identifier $identifier and request code $requestCode")
        } else {
            Log.w(
                "EXM (ExampleMaker)",
                "Could not find request code for notification identifier $identifier"
            )
        }

        cancelCountdownAlarm(context, identifier)
        // The freeze job is cancelled on both branches. Only removeStrayNotifications also removes
        // the shown notification, with the same 1002-to-1003 id mapping as handleNotificationTap.
        if (removeStrayNotifications) {
            NotificationHelper.cancelFreezeJob(identifier)
            val notificationId = identifier.hashCode().let { if (it == 1002) 1003 else it }
            NotificationManagerHolder(context.applicationContext).notificationManager.cancel(null, notificationId)
        }

        else {
            NotificationHelper.cancelFreezeJob(identifier)
        }

        NotificationCleaner.remove("notification-json:$identifier")
    }

    @JvmStatic
    fun removeStoredNotification(identifier: String) {
        NotificationCleaner.remove("notification-json:$identifier")
    }

    /**
     * Replaces any earlier alarm with one at the next occurrence of data.time. Returns true when
     * an exact alarm was set and false when it fell back to an inexact one.
     */
    @JvmStatic
    fun scheduleNotification(
        context: Context,
        data: NotificationData
    ): Boolean {
        val identifier = data.identifier
        val time = data.time
        val repeat = data.repeat
        val icon = data.icon

        AppLogger.log("Scheduling notification $identifier for time $time with repeat $repeat and icon $icon")

        // Cancelling must precede saving: cancelNotification deletes the stored JSON, so the
        // reverse order would erase the data just saved.
        cancelNotification(context, identifier, false)

        saveNotification(data)

        // The calendar starts at the requested time, so overwriting its date fields below keeps
        // the original time of day.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        val triggerTime: Long = when (repeat) {
            // A past or current time fires five seconds from now; a time an hour ago becomes now
            // plus 5000 ms.
            RepeatInterval.NONE -> {
                if (time <= System.currentTimeMillis()) {
                    System.currentTimeMillis() + 5000
                } else {
                    time
                }
            }
            // Moves the time of day onto today, or tomorrow once passed: 08:00 requested at 09:30
            // fires tomorrow at 08:00.
            RepeatInterval.DAILY -> {
                val currentTime = Calendar.getInstance()
                calendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                calendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH))
                calendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH))

                if (calendar.timeInMillis <= System.currentTimeMillis()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                calendar.timeInMillis
            }
            RepeatInterval.WEEKLY -> {
                val currentTime = Calendar.getInstance()
                val targetDay = calendar.get(Calendar.DAY_OF_WEEK)

                calendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                calendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH))
                calendar.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH))

                // Days forward to the target weekday; target Monday (2) from Friday (6) gives (2 -
                // 6 + 7) % 7 = 3.
                var daysUntilTarget =
                    (targetDay - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7

                // Same weekday with the time already passed goes a full week ahead.
                if (daysUntilTarget == 0 && calendar.timeInMillis <= System.currentTimeMillis()) {
                    daysUntilTarget = 7
                }

                calendar.add(Calendar.DAY_OF_MONTH, daysUntilTarget)
                calendar.timeInMillis
            }
            // Keeps the original day of month and time in the current month, or the next month
            // once passed. A day the month lacks, such as the 31st, is carried into the following
            // month by the lenient Calendar.
            RepeatInterval.MONTHLY -> {
                val currentTime = Calendar.getInstance()
                calendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                calendar.set(Calendar.MONTH, currentTime.get(Calendar.MONTH))
                if (calendar.timeInMillis <= System.currentTimeMillis()) {
                    calendar.add(Calendar.MONTH, 1)
                }
                calendar.timeInMillis
            }
            RepeatInterval.YEARLY -> {
                val currentTime = Calendar.getInstance()
                calendar.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                if (calendar.timeInMillis <= System.currentTimeMillis()) {
                    calendar.add(Calendar.YEAR, 1)
                }
                calendar.timeInMillis
            }
        }

        val title: String = data.title
        val message: String = data.message
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("notification_id", identifier)
            putExtra("title", title)
            putExtra("message", message)
            putExtra("original_time", time)
            putExtra("repeat", repeat.name)
            putExtra("icon", icon.name)
            action = "com.zaldeno.NOTIFICATION_TRIGGERED"
        }

        val requestCode = getOrCreateRequestCode(identifier, true)

        val shouldFireExact = canScheduleExact(context)
        // FLAG_UPDATE_CURRENT swaps new extras into an existing PendingIntent with the same code
        // and action, so the receiver gets the latest title and message.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode ?: 1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The exact call can still throw SecurityException when exact alarms are refused; that is
        // logged and drops to the inexact call below.
        if (shouldFireExact) {
            try {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    pendingIntent
                )
                AppLogger.log("Notification scheduled (exact) for ${Date(triggerTime)}")
                return true
            } catch (e: SecurityException) {
                Log.w("EXM (ExampleMaker)", "Exact alarm refused (${e.message}), falling back to inexact")
            }
        }

        // This alarm may arrive after triggerTime but may fire while the device idles; returning
        // false tells the caller it was not exact.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerTime,
            pendingIntent
        )
        AppLogger.log("Notification scheduled (inexact, Doze-exempt) for ${Date(triggerTime)}")
        return false
    }

    /**
     * Serialises the whole NotificationData with Gson under the key loadNotification reads,
     * replacing any earlier value.
     */
    @JvmStatic
    fun saveNotification(data: NotificationData) {
        val key = "notification-json:${data.identifier}"
        val converter = Gson()
        val json = converter.toJson(data)
        NotificationCleaner.putString(key, json)
    }
}
