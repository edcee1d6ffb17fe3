package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The alarm screen's banner listener: a loaded banner goes into [adContainer] and its area
 * [constraint] shows; a failed one hides the area.
 */
class BannerLoadListener(
    private val adContainer: ViewGroup,
    private val constraint: View,
    private val activity: Activity,
) : BannerAd.Listener {
    override fun onLoaded(banner: BannerAd) {
        if (activity.isFinishing || activity.isDestroyed) return
        adContainer.removeAllViews()
        banner.attachTo(adContainer)
        constraint.visibility = View.VISIBLE
    }

    override fun onLoadFailed(banner: BannerAd, message: String) {
        AppLogger.log("Alarm banner not shown: $message")
        constraint.visibility = View.GONE
    }
}
