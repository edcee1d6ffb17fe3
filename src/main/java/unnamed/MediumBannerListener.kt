package unnamed

import android.view.ViewGroup
import com.zaldeno.core.activity.MainActivity

/**
 * The main screen's listener of the medium banner: a load that ends while the medium banner is
 * still the one asked for puts it into [container]; a failed one collapses the empty area.
 */
class MediumBannerListener(private val activity: MainActivity, private val container: ViewGroup) : BannerAd.Listener {
    override fun onLoaded(banner: BannerAd) {
        // A small banner or a hide asked for meanwhile wins over this load.
        if (activity.lastBannerAction != "show_medium" || !activity.canShowBanners()) return
        container.removeAllViews()
        banner.attachTo(container)
    }

    override fun onLoadFailed(banner: BannerAd, message: String) {
        if (activity.lastBannerAction != "show_medium" || !activity.canShowBanners()) return
        activity.hideBannerContainer()
    }
}
