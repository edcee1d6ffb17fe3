package unnamed

import android.app.NotificationManager
import android.content.Context

/** The system notification manager of [context]. */
class NotificationManagerHolder(context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
