package unnamed

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView

/**
 * One AdMob banner: the medium one or the small one of the main screen's bottom area, or the
 * alarm screen's. It loads its AdView, retries passing failures, and tells its [listener] when a
 * load ends; the listener puts the banner where it belongs.
 */
class BannerAd(val context: Context, private val adUnitId: String, val isSmallBanner: Boolean) {

    /** Hears the end of each load of a banner. */
    interface Listener {
        fun onLoaded(banner: BannerAd)

        fun onLoadFailed(banner: BannerAd, message: String)
    }

    var listener: Listener? = null

    val adName = if (isSmallBanner) "small banner" else "medium banner"

    var adView: AdView? = null
        private set

    var isLoading = false
        private set

    var isLoaded = false

    /** A loaded banner whose view can be put on screen. */
    var isDisplayed = false
        private set

    var lastLoadedAt = 0L

    val retryState = AdRetryPolicy(adName) { reason -> applyValue(this, reason) }

    /** Puts the banner's view into [container], taking it out of any container it was in. */
    fun attachTo(container: ViewGroup) {
        val view = adView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }

    /** Drops the loaded ad and its view, so the next load starts afresh. */
    fun clear() {
        retryState.reset()
        adView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        adView = null
        isLoaded = false
        lastLoadedAt = 0L
        updateState()
    }

    fun release() {
        clear()
        listener = null
    }

    fun pause() {
        adView?.pause()
    }

    fun resume() {
        adView?.resume()
    }

    /** A load has ended: the banner is displayable only when it loaded and still has its view. */
    fun updateState() {
        isLoading = false
        isDisplayed = isLoaded && adView != null
    }

    fun onLoaded() {
        listener?.onLoaded(this)
    }

    fun onLoadFailed(message: String) {
        listener?.onLoadFailed(this, message)
    }

    fun onPaidEvent(adValue: AdValue) {
        val value = adValue.valueMicros / 1_000_000.0
        AppLogger.log("AdMob $adName paid event: $value ${adValue.currencyCode}")
        AdAnalytics.logAdImpression(context, if (isSmallBanner) "banner_small" else "banner_medium", value, adValue.currencyCode)
    }

    companion object {
        /** A banner loaded longer ago than this is cleared and loaded again. */
        private const val STALE_AFTER_MS = 60 * 60 * 1000L

        /** Starts a load unless one is running; the view is made on the first load. */
        @JvmStatic
        fun load(banner: BannerAd) {
            if (banner.isLoading) return
            val view = banner.adView ?: AdView(banner.context).also {
                it.setAdSize(if (banner.isSmallBanner) AdSize.BANNER else AdSize.LARGE_BANNER)
                it.setAdUnitId(banner.adUnitId)
                it.setAdListener(AdLoadCallback(banner))
                banner.adView = it
            }
            banner.isLoading = true
            AppLogger.log("AdMob ${banner.adName} is loading")
            view.loadAd(AdRequest.Builder().build())
        }

        @JvmStatic
        fun isStale(banner: BannerAd): Boolean =
            banner.isLoaded && System.currentTimeMillis() - banner.lastLoadedAt > STALE_AFTER_MS

        /** The retry of [AdRetryPolicy]: loads again after a passing failure. */
        @JvmStatic
        fun applyValue(banner: BannerAd, reason: String) {
            AppLogger.log("AdMob ${banner.adName} retrying after: $reason")
            load(banner)
        }
    }
}
