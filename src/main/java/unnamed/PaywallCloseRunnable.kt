package unnamed

import com.zaldeno.core.activity.MainActivity

/** Takes a closed paywall's fragment away on the main thread (PaywallManager.removeFentenoFragment). */
class PaywallCloseRunnable(
    @Suppress("unused") private val source: Int,
    private val activity: MainActivity,
    private val placementId: String,
) : Runnable {
    override fun run() {
        PaywallManager.removeFentenoFragment(activity, placementId)
    }
}
