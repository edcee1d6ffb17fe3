/*
 * Covers local notifications through NotificationScheduler, the AlarmManager shadow and the app's
 * broadcast receivers. Scheduling a notification leaves an alarm, and firing that alarm posts the
 * notification on ALARM_CHANNEL. A boot broadcast, sent after every alarm is cancelled, must bring
 * alarms back from the stored notifications: a daily one moves to its next occurrence, and a
 * future one-time one keeps its time. A tap on a rich notification's action must reach the pending
 * taps and clear the notification. Each test starts with the notification permission granted, and
 * awaitNotification polls because the receiver posts off the test thread.
 */
package com.zaldeno.core.notification

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.gson.JsonParser
import com.zaldeno.core.activity.MainActivity
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationAction
import unnamed.NotificationData
import unnamed.NotificationHelper
import unnamed.NotificationIcon
import unnamed.NotificationScheduler
import unnamed.NotificationStyle
import unnamed.RepeatInterval

/** Local notifications: scheduled, fired by the receiver, rescheduled after boot, tapped. */
@RunWith(RobolectricTestRunner::class)
class NotificationReceiverTest {
    /**
     * The shadows read below are tied to these two system services of the test application.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun scheduledNotificationFiresThroughTheReceiverAndPostsWithItsTitle() {
        val time = System.currentTimeMillis() + 60_000
        NotificationScheduler.scheduleNotification(
            app, NotificationData("water", "Drink water", "Time for a glass", time, RepeatInterval.NONE, NotificationIcon.INFO)
        )
        // peekNextScheduledAlarm returns null when nothing is scheduled, so the non-null assertion
        // also checks that scheduling set an alarm.
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        // The alarm must trigger at exactly the stored time, one minute ahead.
        assertEquals(time, alarm.triggerAtMs)

        // Firing sends the alarm's PendingIntent, and idling the main looper lets the receiver run
        // before the post is awaited.
        shadowOf(alarmManager).fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()

        val posted = awaitNotification()
        assertEquals("Drink water", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("ALARM_CHANNEL", posted.channelId)
    }

    @Test
    fun dailyNotificationIsRescheduledAfterBoot() {
        // This builds 8:00 three days ago, a daily start well in the past, so rescheduling has to
        // move it forward instead of reusing the stored time.
        val eightAm = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, -3)
        }
        NotificationScheduler.scheduleNotification(
            app, NotificationData("stretch", "Stretch", "Daily stretch", eightAm.timeInMillis, RepeatInterval.DAILY, NotificationIcon.REMINDER)
        )
        // A reboot loses every alarm; the stored notification stays.
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        val next = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY))
        // Together these bounds put the new alarm within the next 24 hours. At 09:00 the next 8:00
        // is tomorrow, 23 h ahead; at 07:00 it is today, 1 h ahead.
        assertTrue(alarm.triggerAtMs > System.currentTimeMillis())
        assertTrue(alarm.triggerAtMs <= System.currentTimeMillis() + 24 * 3600_000L)
        // The notification_id extra ties the restored alarm to the stored notification's
        // identifier.
        assertEquals("stretch", shadowOf(alarm.operation).savedIntent.getStringExtra("notification_id"))
    }

    @Test
    fun oneTimeNotificationStillAheadIsRescheduledAfterBoot() {
        // One hour ahead keeps the time in the future at boot, so the alarm must come back at
        // exactly that time, unshifted.
        val inAnHour = System.currentTimeMillis() + 3_600_000L
        NotificationScheduler.scheduleNotification(
            app, NotificationData("call", "Call back", "Call the office", inAnHour, RepeatInterval.NONE, NotificationIcon.INFO)
        )
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation) }

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        assertEquals(inAnHour, alarm.triggerAtMs)
        assertEquals("call", shadowOf(alarm.operation).savedIntent.getStringExtra("notification_id"))
    }

    @Test
    fun tapOnARichNotificationReachesTheWebViewsPendingTaps() {
        val data = NotificationData(
            identifier = "sale",
            title = "Sale",
            message = "Half price today",
            isRich = true,
            style = NotificationStyle(template = "card"),
            actions = listOf(NotificationAction("later", "Later", JsonParser.parseString("""{"remind":60}"""))),
            data = JsonParser.parseString("""{"page":"shop"}"""),
        )
        NotificationScheduler.saveNotification(data)
        // The notification is posted directly, without an alarm; single() below then requires it
        // to be the only active notification.
        NotificationHelper.showNotification(app, data, true)
        val posted = notificationManager.activeNotifications.single().notification

        // A tap on its "Later" action opens MainActivity, which hands the intent to the scheduler.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.actions[0].actionIntent).savedIntent).get()
        NotificationScheduler.handleNotificationTap(activity, activity.intent)

        // The first pending tap is the one this action produced.
        val tap = NotificationScheduler.getPendingTaps().getJSONObject(0)
        assertEquals("sale", tap.getString("identifier"))
        assertEquals("later", tap.getString("action"))
        // The action's payload comes back as a JSON string in the data field, so it is parsed
        // again to read remind as 60.
        assertEquals(60, JSONObject(tap.getString("data")).getInt("remind"))
        // Handling the tap also removes the posted notification.
        assertTrue(notificationManager.activeNotifications.isEmpty())
    }

    /** The receiver posts from a background thread. */
    private fun awaitNotification(): Notification {
        // Polls every 20 ms for up to 5 s and returns the first active notification; if none
        // appears in time, it throws an AssertionError.
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            notificationManager.activeNotifications.firstOrNull()?.let { return it.notification }
            Thread.sleep(20)
        }
        throw AssertionError("no notification was posted")
    }
}
