/*
 * Robolectric test of one ringing cycle: an alarm set through AlarmRepository is fired by the
 * shadow AlarmManager, and its started intent drives ForegroundAlarmService. AlarmActivity then
 * opens for the alarm "morning", and a click on Stop must stop the service, clear the ringing
 * state once the service is destroyed, schedule the same time again and start an activity carrying
 * the alarm name.
 */
package unnamed

import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** AlarmActivity shows the ringing alarm; Stop ends the service, re-arms the alarm, opens the app. */
@RunWith(RobolectricTestRunner::class)
class AlarmActivityTest {

    @Test
    fun stopEndsTheServiceRearmsTheAlarmAndOpensTheApp() {
        val app: Application = RuntimeEnvironment.getApplication()
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        // A time of day just gone: the alarm rings tomorrow at it.
        val ringsAt = Calendar.getInstance().apply {
            // Two minutes back, seconds zeroed, then a day on: at 08:30:40 this gives 08:28:00
            // tomorrow, a time of day already past today.
            add(Calendar.MINUTE, -2)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        AlarmRepository.scheduleAlarm(
            app, "Wake up", "Time to get up", ringsAt.get(Calendar.HOUR_OF_DAY), ringsAt.get(Calendar.MINUTE), null, "morning"
        )
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm()!!)
        // Firing removed the only alarm, so the alarm checked after Stop was set by Stop.
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
        val service = Robolectric.buildService(ForegroundAlarmService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)

        val activity = Robolectric.buildActivity(
            AlarmActivity::class.java, Intent(app, AlarmActivity::class.java).putExtra("alarm", "morning")
        ).setup().get()
        assertEquals("Time to get up", activity.findViewById<TextView>(R.id.txt_alarm_message).text.toString())
        activity.findViewById<Button>(R.id.stop_alarm_button).performClick()

        assertEquals(ComponentName(app, ForegroundAlarmService::class.java), shadowOf(activity).nextStoppedService.component)
        // Under Robolectric the stop request alone does not run onDestroy, so the test destroys
        // the service itself before checking AlarmState.
        service.destroy()
        assertFalse(AlarmState.isAlarmRinging())
        assertEquals(ringsAt.timeInMillis, shadowOf(alarmManager).peekNextScheduledAlarm()!!.triggerAtMs)
        assertEquals("morning", shadowOf(activity).nextStartedActivity.getStringExtra("alarm"))
    }
}
