package unnamed

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the whole app (ProcessLifecycleOwner): each return to the foreground shows the onfocus
 * screen (app-open ad, then the onfocus paywall, through OnFocusActivity), unless a picker, share
 * sheet or store link set `skip_onfocus_paywall` before the app went away (that skip is for the one
 * return), or the start is still running. Each return queues resumeApp for the page, heard once the
 * web view shows: at once when nothing covers it, else when the onfocus paywall closes. The app's
 * own first start is not a return: the observer is added while the app is already started, and
 * that first onStart is skipped.
 */
class AppLifecycleObserver(val context: Context) : DefaultLifecycleObserver {

    private var seenFirstStart = false

    override fun onStart(owner: LifecycleOwner) {
        if (!seenFirstStart) {
            seenFirstStart = true
            return
        }
        WebViewFragment.pendingResumeApp = true
        if (NotificationCleaner.getBoolean("skip_onfocus_paywall", false)) {
            AppLogger.info("App back in the foreground - onfocus paywall skipped (flag set)")
            AdManager2.enableOnFocusPaywall(context)
            WebViewFragment.resumeAppIfPending()
            return
        }
        if (LoadingFragment.isLoadingInProgress) {
            AppLogger.info("App back in the foreground - onfocus paywall skipped (still starting)")
            WebViewFragment.resumeAppIfPending()
            return
        }
        AppLogger.info("App back in the foreground - showing the onfocus screen")
        OnStartFocusContinuation(this).run()
    }
}
