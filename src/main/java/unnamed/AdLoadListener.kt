package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Handler

/**
 * Hears the interstitial load that AdManager2.showInterstitialAd waits for. A loaded ad is shown
 * (a loading dialog stays up at least [MIN_DIALOG_MS] first, so it does not flash) and [watchdog]'s
 * onDismiss runs when the user closes it; a failed load goes on at once through [watchdog]. Of
 * this and the watchdog only the first to take [launchFlag] acts.
 */
class AdLoadListener(
    private val launchFlag: DialogConfigHolder.DialogOption,
    private val handler: Handler,
    private val skipLoadingDialog: Boolean,
    private val activity: Activity,
    private val watchdog: AdTimeoutTask,
    private val startTime: Long,
    private val adLoadingDialog: Dialog?,
) {
    fun onAdLoaded(ad: InterstitialAdHolder) {
        if (launchFlag.consumed) {
            AppLogger.log("Interstitial loaded after the app went on - kept for the next show")
            return
        }
        launchFlag.consumed = true
        // The watchdog is no longer needed.
        handler.removeCallbacksAndMessages(null)
        val elapsed = System.currentTimeMillis() - startTime
        AppLogger.log("Interstitial ready after $elapsed ms")
        val wait = if (skipLoadingDialog) 0L else (MIN_DIALOG_MS - elapsed).coerceAtLeast(0L)
        handler.postDelayed({
            AdManager2.dismissAdLoadingDialog(adLoadingDialog, activity)
            if (activity.isFinishing || activity.isDestroyed) {
                watchdog.onDismiss.run()
            } else {
                ad.show(watchdog.onDismiss)
            }
        }, wait)
    }

    fun onAdFailedToLoad() {
        AppLogger.log("Interstitial failed to load")
        watchdog.run()
    }

    private companion object {
        const val MIN_DIALOG_MS = 1000L
    }
}
