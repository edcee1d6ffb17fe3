package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Handler

/**
 * The way on without an ad, for AdManager2.showInterstitialAd: its 15 s watchdog, and what a
 * failed load runs. It closes the loading dialog and runs [onDismiss], unless a loaded ad took
 * [launchFlag] first.
 */
class AdTimeoutTask(
    private val launchFlag: DialogConfigHolder.DialogOption,
    private val handler: Handler,
    private val adLoadingDialog: Dialog?,
    private val activity: Activity,
    val onDismiss: Runnable,
) : Runnable {
    override fun run() {
        if (launchFlag.consumed) return
        launchFlag.consumed = true
        // Nothing else of this show may run any more.
        handler.removeCallbacksAndMessages(null)
        AppLogger.log("Interstitial not shown - continuing without an ad")
        AdManager2.dismissAdLoadingDialog(adLoadingDialog, activity)
        onDismiss.run()
    }
}
