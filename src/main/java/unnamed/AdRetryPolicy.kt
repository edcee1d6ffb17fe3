package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Retry state of one ad. A load that failed for a passing reason (a network or internal error)
 * is tried again, up to [MAX_ATTEMPTS] loads in all, each retry waiting twice as long as the one
 * before. A failure the network gives on purpose (no fill, an invalid request) is final at once.
 * [retry] starts the next load; it gets the message of the failure that caused it.
 */
class AdRetryPolicy(private val adName: String, private val retry: (String) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var attempts = 0
    private var pendingRetry: Runnable? = null

    /** Counts a load that has ended, whatever its outcome. */
    fun onAttemptFinished() {
        attempts++
    }

    fun shouldRetry(message: String?): Boolean {
        if (attempts >= MAX_ATTEMPTS || message == null) return false
        return PASSING_FAILURES.any { message.contains(it, ignoreCase = true) }
    }

    fun scheduleRetry(message: String) {
        cancelPendingRetry()
        // 2 s after the first failure, 4 s after the second.
        val delayMs = FIRST_RETRY_DELAY_MS shl (attempts - 1).coerceAtLeast(0)
        AppLogger.log("AdMob $adName: retry $attempts of ${MAX_ATTEMPTS - 1} in $delayMs ms ($message)")
        val task = Runnable {
            pendingRetry = null
            retry(message)
        }
        pendingRetry = task
        handler.postDelayed(task, delayMs)
    }

    /** Starts over: no attempts counted and no retry pending. */
    fun reset() {
        attempts = 0
        cancelPendingRetry()
    }

    private fun cancelPendingRetry() {
        pendingRetry?.let { handler.removeCallbacks(it) }
        pendingRetry = null
    }

    companion object {
        private const val MAX_ATTEMPTS = 3
        private const val FIRST_RETRY_DELAY_MS = 2000L
        private val PASSING_FAILURES = listOf("network", "timeout", "timed out", "internal error")

        /** Reports a final load failure to analytics; never throws. */
        @JvmStatic
        fun reportLoadFailure(context: Context, adType: String, message: String) {
            try {
                val bundle = Bundle()
                bundle.putString("ad_type", adType)
                bundle.putString("message", message.take(100))
                FirebaseAnalytics.getInstance(context).logEvent("bas_ad_load_failed", bundle)
            } catch (e: Throwable) {
                AppLogger.error("Could not report the $adType load failure: ${e.message}")
            }
        }
    }
}
