package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zaldeno.core.activity.MainActivity

/**
 * Notices a return to MainActivity after a long time away ([LONG_ABSENCE_MS] in the background)
 * and asks it to start over on that resume (MainActivity.requestRestartOnResume: a cold restart
 * through ColdStartActivity, or a fresh start in place while an alarm or a recording runs).
 */
object AppLifecycleTracker {
    const val LONG_ABSENCE_MS = 60 * 60 * 1000L

    fun track(activity: MainActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var stoppedAt = 0L

            override fun onStop(owner: LifecycleOwner) {
                stoppedAt = System.currentTimeMillis()
            }

            override fun onStart(owner: LifecycleOwner) {
                val away = if (stoppedAt == 0L) 0L else System.currentTimeMillis() - stoppedAt
                stoppedAt = 0L
                if (away >= LONG_ABSENCE_MS) {
                    AppLogger.info("[MainActivity] Back after ${away / 60000} min away - restarting on resume")
                    activity.requestRestartOnResume()
                }
            }
        })
    }
}
