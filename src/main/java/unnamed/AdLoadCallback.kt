/*
 * Relays AdMob load results to a BannerAd. Each result updates the ad's loaded flag and state. A
 * failure either schedules a retry through the ad's retry state or reports the failure and gives
 * up. A success resets the retry state and attaches paid-event handling.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadCallback(private val bannerAd: BannerAd) : AdListener() {
    public override fun onAdFailedToLoad(error: LoadAdError) {
        bannerAd.retryState.onAttemptFinished()
        val adName = bannerAd.adName
        val message = error.message
        AppLogger.log("AdMob " + adName + " failed to load: " + message)
        bannerAd.isLoaded = false
        bannerAd.updateState()
        // The retry state decides from the error message; when it retries, the failure is neither
        // reported nor passed to onLoadFailed.
        if (bannerAd.retryState.shouldRetry(message)) {
            bannerAd.retryState.scheduleRetry(message)
            return
        }
        val adType = if (bannerAd.isSmallBanner) "banner_small" else "banner_medium"
        val context: Context = bannerAd.context
        AdRetryPolicy.reportLoadFailure(context, adType, message)
        bannerAd.onLoadFailed(message)
        bannerAd.retryState.reset()
    }

    public override fun onAdLoaded() {
        bannerAd.retryState.reset()
        bannerAd.isLoaded = true
        bannerAd.updateState()
        bannerAd.lastLoadedAt = System.currentTimeMillis()
        AppLogger.log("AdMob " + bannerAd.adName + " is loaded successfully")
        val adView = bannerAd.adView
        if (adView != null) {
            adView.setOnPaidEventListener { adValue -> bannerAd.onPaidEvent(adValue) }
        }
        bannerAd.onLoaded()
    }
}
