/*
 * Value holder for five network flags, with data-class equality and copy().
 */
package unnamed

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean,
    val isBlocked: Boolean
)
