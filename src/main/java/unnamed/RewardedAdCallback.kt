/*
 * Forwards rewarded-ad events to the web interface: a loaded ad is shown at once, the earned
 * reward amount goes to rewardUser, and a load failure is only logged with no reply sent.
 */
package unnamed

import com.google.android.gms.ads.rewarded.RewardItem

class RewardedAdCallback(private val webApp: WebAppInterface) : RewardedAdHolder.Callback {
    override fun onAdFailedToLoad() {
        AppLogger.info("Failed to load rewarded ad.")
    }
    override fun onUserEarnedReward(result: RewardItem) {
        AppLogger.info("User earned reward: ${result.amount}")
        webApp.rewardUser(result.amount)
    }
    override fun onAdLoaded(ad: RewardedAdHolder) {
        AppLogger.info("Rewarded ad loaded successfully.")
        ad.show()
    }
}
