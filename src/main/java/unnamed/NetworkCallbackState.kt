package unnamed

import android.net.Network

/**
 * The networks the connectivity callback has seen come up and not yet go down. A lost network
 * means "offline" only when it was the last one (a switch from Wi-Fi to mobile data loses one
 * network while another is up).
 */
class NetworkCallbackState {
    private val available = mutableSetOf<Network>()

    @Synchronized
    fun onAvailable(network: Network) {
        available.add(network)
    }

    /** Forgets [network]; true when no network is left. */
    @Synchronized
    fun onLost(network: Network): Boolean {
        available.remove(network)
        return available.isEmpty()
    }
}
