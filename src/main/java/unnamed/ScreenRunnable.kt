package unnamed

import com.zaldeno.core.activity.MainActivity

/**
 * Back on the previous screen of a paywall flow: its banner comes back when that screen is a
 * banner screen, else the banner goes.
 */
class ScreenRunnable(
    private val isBanner: Boolean,
    private val screenId: String,
    private val activity: MainActivity,
    @Suppress("unused") private val source: Int,
) : Runnable {
    override fun run() {
        AppLogger.info("Re-applying banner state for screen $screenId (banner=$isBanner)")
        activity.showBanner(isBanner)
    }
}
