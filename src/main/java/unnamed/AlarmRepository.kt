package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * The alarms the web app sets: each is stored as JSON under "alarm-json:<id>" in the preferences
 * store and armed in AlarmManager to start ForegroundAlarmService (extra "alarm" = its id) at its
 * next time. The page's label is the alarm's id, so removeAlarm(label) removes it; an alarm set
 * without a label gets an id of its own.
 */
object AlarmRepository {
    private const val KEY_PREFIX = "alarm-json:"

    @JvmStatic
    fun scheduleAlarm(
        context: Context,
        title: String?,
        message: String?,
        hour: Int,
        minute: Int,
        soundUri: String?,
        label: String?,
    ) {
        val id = label?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        val alarm = AlarmData(id, title, label, hour, minute, soundUri, message, emptyList())
        NotificationCleaner.putString(KEY_PREFIX + id, Gson().toJson(alarm))
        rescheduleAlarm(context, hour, label, soundUri, alarm.days, id, minute)
    }

    /** Disarms the alarm and forgets it; an id with no alarm is an error the page hears. */
    @JvmStatic
    fun removeAlarm(context: Context, id: String) {
        val pendingIntent = AlarmServiceBridge.alarmPendingIntents.remove(id)
            ?: triggerIntent(context, id, null, null, PendingIntent.FLAG_NO_CREATE)
        require(pendingIntent != null || NotificationCleaner.hasKey(KEY_PREFIX + id)) { "No alarm with id $id" }
        if (pendingIntent != null) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
            pendingIntent.cancel()
        }
        NotificationCleaner.remove(KEY_PREFIX + id)
        AppLogger.log("Alarm $id removed")
    }

    @JvmStatic
    fun findAlarm(context: Context, id: String): AlarmData? {
        val json = NotificationCleaner.getString(KEY_PREFIX + id, null) ?: return null
        return Gson().fromJson(json, AlarmData::class.java)
    }

    /**
     * Arms the alarm for its next time: [hour]:[minute] today if still ahead, else on the next day
     * (of [days], when given). Arming it again replaces the earlier trigger.
     */
    @JvmStatic
    fun rescheduleAlarm(
        context: Context,
        hour: Int,
        label: String?,
        sound: String?,
        days: List<Int>,
        id: String,
        minute: Int,
    ) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val now = System.currentTimeMillis()
        // At most a week ahead, whatever the days hold.
        var daysAhead = 0
        while (daysAhead < 7 &&
            (calendar.timeInMillis <= now || (days.isNotEmpty() && calendar.get(Calendar.DAY_OF_WEEK) !in days))
        ) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            daysAhead++
        }
        val triggerTime = calendar.timeInMillis

        val pendingIntent = triggerIntent(context, id, label, sound, PendingIntent.FLAG_UPDATE_CURRENT)!!
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerTime, null), pendingIntent)
        } catch (e: SecurityException) {
            // Without exact-alarm access the alarm may ring late.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
        }
        AlarmServiceBridge.alarmPendingIntents[id] = pendingIntent
        AppLogger.log("Alarm $id set for ${Date(triggerTime)}")
    }

    /** The intent that starts the alarm service for [id]; null with FLAG_NO_CREATE when not armed. */
    private fun triggerIntent(context: Context, id: String, label: String?, sound: String?, flag: Int): PendingIntent? {
        val intent = Intent(context, ForegroundAlarmService::class.java)
            .putExtra("alarm", id)
            .putExtra("label", label)
            .putExtra("sound", sound)
        val flags = flag or PendingIntent.FLAG_IMMUTABLE
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, id.hashCode(), intent, flags)
        } else {
            PendingIntent.getService(context, id.hashCode(), intent, flags)
        }
    }
}
