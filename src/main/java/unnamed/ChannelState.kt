/*
 * Declares a read-only view that reports whether something is closed, along with its
 * ChannelHandle.
 */
package unnamed

interface ChannelState {
    val isClosed: Boolean
    val channel: ChannelHandle
}
