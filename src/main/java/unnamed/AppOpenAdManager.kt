package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The app-open ad shown when the user comes back to the app (OnFocusActivity). An ad loaded
 * earlier and not yet expired is shown and [showAdIfAvailable]'s onDone runs when it closes;
 * without one, onDone runs at once and an ad is loaded for the next return. The ad unit is the
 * ADMOB_APP_OPEN_ID setting; without it there are no app-open ads.
 */
object AppOpenAdManager {
    /** An app-open ad is shown within 4 hours of its load, or not at all. */
    private const val AD_EXPIRY_MS = 4 * 60 * 60 * 1000L

    private var appOpenAd: AppOpenAd? = null
    private var loadTime = 0L
    private var isLoadingAd = false
    private var isShowingAd = false

    fun showAdIfAvailable(activity: Activity, onDone: () -> Unit) {
        if (isShowingAd) {
            AppLogger.log("App open ad is already showing")
            onDone()
            return
        }
        val ad = appOpenAd
        if (ad == null || System.currentTimeMillis() - loadTime >= AD_EXPIRY_MS) {
            AppLogger.log("No app open ad available")
            appOpenAd = null
            onDone()
            loadAd(activity)
            return
        }
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AppLogger.log("App open ad is shown")
            }

            override fun onAdDismissedFullScreenContent() {
                AppLogger.log("App open ad is dismissed")
                isShowingAd = false
                onDone()
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AppLogger.log("App open ad failed to show: ${error.message}")
                isShowingAd = false
                onDone()
                loadAd(activity)
            }
        })
        isShowingAd = true
        ad.show(activity)
    }

    private fun loadAd(context: Context) {
        if (isLoadingAd || appOpenAd != null) return
        val adUnitId = ManifestMetadata.readString(context, "com.zaldeno.core.ADMOB_APP_OPEN_ID")
        if (adUnitId.isNullOrEmpty()) return
        isLoadingAd = true
        AppOpenAd.load(context.applicationContext, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
                isLoadingAd = false
                AppLogger.log("App open ad is loaded successfully")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoadingAd = false
                AppLogger.log("App open ad failed to load: ${error.message}")
            }
        })
    }
}
