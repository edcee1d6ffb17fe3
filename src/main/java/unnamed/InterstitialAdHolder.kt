package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The interstitial ad of one Activity: loads an ad and keeps it until it is shown; 5 s after the
 * user closed one, the next one is preloaded.
 */
class InterstitialAdHolder(private val activity: Activity, private val adUnitId: String) {
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var pendingListener: AdLoadListener? = null
    private val retryState = AdRetryPolicy("interstitial") { reason -> applyValue(this, reason) }

    /**
     * Loads an ad unless one is ready. [listener] hears how this load ends; a preload passes
     * null. A ready ad is reported at once.
     */
    fun load(listener: AdLoadListener?) {
        if (interstitialAd != null) {
            listener?.onAdLoaded(this)
            return
        }
        if (listener != null) pendingListener = listener
        if (isLoading) return
        isLoading = true
        AppLogger.log("AdMob interstitial is loading")
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                isLoading = false
                retryState.reset()
                interstitialAd = ad
                ad.setOnPaidEventListener { value ->
                    AdAnalytics.logAdImpression(activity, "interstitial", value.valueMicros / 1_000_000.0, value.currencyCode)
                }
                AppLogger.log("AdMob interstitial is loaded successfully")
                val waiting = pendingListener
                pendingListener = null
                waiting?.onAdLoaded(this@InterstitialAdHolder)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                retryState.onAttemptFinished()
                val message = error.message
                AppLogger.log("AdMob interstitial failed to load: $message")
                // A retried load keeps its listener waiting.
                if (retryState.shouldRetry(message)) {
                    retryState.scheduleRetry(message)
                    return
                }
                AdRetryPolicy.reportLoadFailure(activity, "interstitial", message)
                retryState.reset()
                val waiting = pendingListener
                pendingListener = null
                waiting?.onAdFailedToLoad()
            }
        })
    }

    /** Shows the loaded ad; [onDismiss] runs once the user closed it, or at once when it can't show. */
    fun show(onDismiss: Runnable) {
        val ad = interstitialAd
        if (ad == null) {
            AppLogger.log("AdMob interstitial is not loaded - nothing to show")
            onDismiss.run()
            return
        }
        // An ad shows once.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AppLogger.log("AdMob interstitial is shown")
            }

            override fun onAdDismissedFullScreenContent() {
                AppLogger.log("AdMob interstitial is dismissed")
                onDismiss.run()
                Handler(Looper.getMainLooper()).postDelayed({
                    AppLogger.log("Starting delayed interstitial preload (5s after dismiss)")
                    AdManager2.preloadInterstitialAd(activityOf(this@InterstitialAdHolder))
                }, PRELOAD_AFTER_DISMISS_MS)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AppLogger.log("AdMob interstitial failed to show: ${error.message}")
                onDismiss.run()
            }
        })
        ad.show(activity)
    }

    companion object {
        private const val PRELOAD_AFTER_DISMISS_MS = 5000L

        @JvmStatic
        fun activityOf(holder: InterstitialAdHolder): Activity = holder.activity

        /** The retry of [AdRetryPolicy]: loads again after a passing failure. */
        @JvmStatic
        fun applyValue(holder: InterstitialAdHolder, reason: String) {
            AppLogger.log("AdMob interstitial retrying after: $reason")
            holder.load(null)
        }
    }
}
