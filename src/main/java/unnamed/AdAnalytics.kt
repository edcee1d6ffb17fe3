package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports what an ad earned: every paid event of a banner, interstitial or rewarded ad becomes
 * an `ad_impression` with its value in units of its currency.
 */
object AdAnalytics {
    fun logAdImpression(context: Context, adFormat: String, value: Double, currency: String) {
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob")
            bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat)
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
        } catch (e: Throwable) {
            // Analytics must never break an ad.
            AppLogger.error("Could not log the $adFormat impression: ${e.message}")
        }
    }
}
