/*
 * Robolectric test that an alarm set through AlarmRepository for the next hour is scheduled at
 * exactly that minute and, once fired, starts ForegroundAlarmService. The service, built from the
 * started intent, must mark the alarm as ringing and post a foreground notification with the
 * alarm's title, whose full-screen intent opens AlarmActivity for the alarm "morning".
 */
package unnamed

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An alarm the web app sets rings at its time: the alarm service runs and opens AlarmActivity. */
@RunWith(RobolectricTestRunner::class)
class ForegroundAlarmServiceTest {

    @Test
    fun alarmSetForATimeRingsAndOpensAlarmActivity() {
        val app: Application = RuntimeEnvironment.getApplication()
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        // scheduleAlarm receives only an hour and a minute, so seconds and milliseconds are zeroed
        // for the trigger time to match: 14:05:37 becomes 15:05:00.
        val inAnHour = Calendar.getInstance().apply {
            add(Calendar.HOUR_OF_DAY, 1)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        AlarmRepository.scheduleAlarm(
            app, "Wake up", "Time to get up", inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE), null, "morning"
        )

        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        assertEquals(inAnHour.timeInMillis, alarm.triggerAtMs)
        shadowOf(alarmManager).fireAlarm(alarm)
        val started = shadowOf(app).nextStartedService
        assertEquals(ForegroundAlarmService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ForegroundAlarmService::class.java, started).create().startCommand(0, 1).get()

        assertTrue(AlarmState.isAlarmRinging())
        val ringing = shadowOf(service).lastForegroundNotification
        assertEquals("Wake up", ringing.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the Intent wrapped by the full-screen PendingIntent, as Robolectric
        // records it.
        val opens = shadowOf(ringing.fullScreenIntent).savedIntent
        assertEquals("unnamed.AlarmActivity", opens.component!!.className)
        assertEquals("morning", opens.getStringExtra("alarm"))
    }
}
