package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches every activity of the app for the paywall SDK's own screens (io.fenteno.*): while one
 * lives it is counted in PaywallManager's live paywall activities (so a visible flag is not taken
 * for stale), and it shows full screen, without system bars.
 */
class ImmersiveModeCallbacks : Application.ActivityLifecycleCallbacks {

    private fun isPaywallActivity(activity: Activity) = activity.javaClass.name.startsWith("io.fenteno.")

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isPaywallActivity(activity)) PaywallManager.liveFentenoActivities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (isPaywallActivity(activity)) PaywallManager.hideSystemBars(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isPaywallActivity(activity)) PaywallManager.liveFentenoActivities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
