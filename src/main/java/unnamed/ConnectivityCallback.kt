package unnamed

import android.net.ConnectivityManager
import android.net.Network
import com.zaldeno.core.activity.MainActivity

/**
 * MainActivity's default-network callback. A network coming up while the activity thinks it is
 * offline restores the connection (the gate goes, a stuck start or an error page starts again).
 * The last network going away makes it offline: during the start the splash shows its offline
 * state and the gate comes up, afterwards the gate alone. Both run on the main thread.
 */
class ConnectivityCallback(
    private val state: NetworkCallbackState,
    private val activity: MainActivity,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        state.onAvailable(network)
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            if (!MainActivity.getConnected(activity)) {
                AppLogger.log("[MainActivity] 📶 Network available again")
                activity.onConnectionRestored()
            }
        }
    }

    override fun onLost(network: Network) {
        if (!state.onLost(network)) return
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            if (!MainActivity.getConnected(activity)) return@runOnUiThread
            AppLogger.log("[MainActivity] 📵 Network lost")
            MainActivity.setConnected(activity, false)
            if (activity.isLoadingFragmentVisible()) {
                activity.checkNetworkOnStartup()
            } else {
                activity.showNoInternetDialog()
            }
        }
    }
}
