package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The rewarded ad of one Activity: loads an ad and keeps it until it is shown; the reward of a
 * watched ad goes to the callback that asked for the ad. 5 s after the user closed one, the next
 * one is preloaded.
 */
class RewardedAdHolder(private val activity: Activity, private val adUnitId: String) {

    /** Hears how a requested load ends, and the reward of the ad it then shows. */
    interface Callback {
        fun onAdFailedToLoad()

        fun onUserEarnedReward(result: RewardItem)

        fun onAdLoaded(ad: RewardedAdHolder)
    }

    private var rewardedAd: RewardedAd? = null
    private var isLoading = false

    // The requester waiting for the running load (a preload has none) and the one rewarded.
    private var pendingCallback: Callback? = null
    private var callback: Callback? = null
    private val retryState = AdRetryPolicy("rewarded") { reason -> applyValue(this, reason) }

    /**
     * Loads an ad unless one is ready. [callback] hears how this load ends and gets the reward of
     * the ad it shows; a preload passes null. A ready ad is reported at once.
     */
    fun load(callback: Callback?) {
        if (callback != null) this.callback = callback
        if (rewardedAd != null) {
            callback?.onAdLoaded(this)
            return
        }
        if (callback != null) pendingCallback = callback
        if (isLoading) return
        isLoading = true
        AppLogger.log("AdMob rewarded ad is loading")
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                isLoading = false
                retryState.reset()
                rewardedAd = ad
                AppLogger.log("AdMob rewarded ad is loaded successfully")
                val waiting = pendingCallback
                pendingCallback = null
                waiting?.onAdLoaded(this@RewardedAdHolder)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                retryState.onAttemptFinished()
                val message = error.message
                AppLogger.log("AdMob rewarded ad failed to load: $message")
                if (retryState.shouldRetry(message)) {
                    retryState.scheduleRetry(message)
                    return
                }
                AdRetryPolicy.reportLoadFailure(activity, "rewarded", message)
                retryState.reset()
                val waiting = pendingCallback
                pendingCallback = null
                waiting?.onAdFailedToLoad()
            }
        })
    }

    fun show() {
        val ad = rewardedAd
        if (ad == null) {
            AppLogger.log("AdMob rewarded ad is not loaded - nothing to show")
            return
        }
        // An ad shows once.
        rewardedAd = null
        val listener = RewardedAdListener(this)
        ad.setOnPaidEventListener(listener)
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AppLogger.log("AdMob rewarded ad is shown")
            }

            override fun onAdDismissedFullScreenContent() {
                AppLogger.log("AdMob rewarded ad is dismissed")
                Handler(Looper.getMainLooper()).postDelayed({
                    AppLogger.log("Starting delayed rewarded ad preload (5s after dismiss)")
                    AdManager2.preloadRewardedAd(activityOf(this@RewardedAdHolder))
                }, PRELOAD_AFTER_DISMISS_MS)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AppLogger.log("AdMob rewarded ad failed to show: ${error.message}")
            }
        })
        ad.show(activity, listener)
    }

    companion object {
        private const val PRELOAD_AFTER_DISMISS_MS = 5000L

        /** A watched ad's reward, for the callback that asked for the ad. */
        @JvmStatic
        fun handleResult(holder: RewardedAdHolder, reward: RewardItem) {
            AppLogger.log("AdMob rewarded ad earned ${reward.amount} ${reward.type}")
            holder.callback?.onUserEarnedReward(reward)
        }

        @JvmStatic
        fun activityOf(holder: RewardedAdHolder): Activity = holder.activity

        /** The retry of [AdRetryPolicy]: loads again after a passing failure. */
        @JvmStatic
        fun applyValue(holder: RewardedAdHolder, reason: String) {
            AppLogger.log("AdMob rewarded ad retrying after: $reason")
            holder.load(null)
        }
    }
}
