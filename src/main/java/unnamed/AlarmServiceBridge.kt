package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import java.util.concurrent.ConcurrentHashMap

/**
 * What the alarm code shares between its parts: the ringing alarm's notification and the manager
 * it was posted with (set by ForegroundAlarmService while it rings, read by AlarmActivity's Stop
 * button), and the trigger intents of the alarms AlarmRepository scheduled in this process.
 */
object AlarmServiceBridge {
    @Volatile
    var mgr: NotificationManager? = null

    @Volatile
    var notif: Notification? = null

    /** By alarm id. */
    val alarmPendingIntents: MutableMap<String, PendingIntent> = ConcurrentHashMap()
}
