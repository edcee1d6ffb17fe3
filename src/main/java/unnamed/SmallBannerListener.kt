package unnamed

import android.view.ViewGroup
import com.zaldeno.core.activity.MainActivity

/**
 * The main screen's listener of the small banner: a load that ends while the small banner is
 * still the one asked for puts it into [container]; a failed one collapses the empty area.
 */
class SmallBannerListener(private val activity: MainActivity, private val container: ViewGroup) : BannerAd.Listener {
    override fun onLoaded(banner: BannerAd) {
        // A medium banner or a hide asked for meanwhile wins over this load.
        if (activity.lastBannerAction != "show_small" || !activity.canShowBanners()) return
        container.removeAllViews()
        banner.attachTo(container)
    }

    override fun onLoadFailed(banner: BannerAd, message: String) {
        if (activity.lastBannerAction != "show_small" || !activity.canShowBanners()) return
        activity.hideBannerContainer()
    }
}
