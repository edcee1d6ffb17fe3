/*
 * Stands in for the Meta SDK's own lifecycle tracker (facebook-core's ActivityLifecycleTracker)
 * under the name MetaAttribution uses, with the tracker's private state it reads (whether it is
 * tracking, the current activity, its executor) reached by reflection, as MetaAttribution already
 * reaches `activityReferences`.
 */
package unnamed

import android.app.Activity
import com.facebook.appevents.internal.ActivityLifecycleTracker
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

typealias ForegroundTracker = ActivityLifecycleTracker

private fun trackerField(name: String): Any? =
    ActivityLifecycleTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)

/** True once the SDK started tracking activities. */
val ActivityLifecycleTracker.isInitialized: AtomicBoolean
    get() = trackerField("tracking") as AtomicBoolean

/** The activity the SDK tracker last saw resumed. */
@Suppress("UNCHECKED_CAST")
val ActivityLifecycleTracker.currentActivity: WeakReference<Activity>?
    get() = trackerField("currActivity") as WeakReference<Activity>?

/** The tracker's own single-thread executor, on which its session work runs in order. */
val ActivityLifecycleTracker.executor: ScheduledExecutorService
    get() = trackerField("singleThreadExecutor") as ScheduledExecutorService
