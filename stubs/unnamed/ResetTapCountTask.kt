/*
 * Stands in for the Meta SDK tracker's work posted on its executor when an activity is created
 * (facebook-core's ActivityLifecycleTracker): kind 2 restores the stored session when the tracker
 * holds none, before MetaAttribution replays a missed resume. The tracker's session field and the
 * SDK's SessionInfo are internal to it, so both are reached by reflection.
 */
package unnamed

import com.facebook.appevents.internal.ActivityLifecycleTracker

class ResetTapCountTask(private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 2) return
        val field = ActivityLifecycleTracker::class.java.getDeclaredField("currentSession").apply { isAccessible = true }
        if (field.get(null) == null) {
            val sessionInfo = Class.forName("com.facebook.appevents.internal.SessionInfo")
            field.set(null, sessionInfo.getMethod("getStoredSessionInfo").invoke(null))
        }
    }
}
