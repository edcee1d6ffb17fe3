/*
 * Channel state that always reports open and exposes the wrapped handle.
 */
package unnamed

internal class DelegatingWrapper2(@JvmField val delegate: ChannelHandle): ChannelState {
    override val isClosed: Boolean get() = false
    override val channel: ChannelHandle
        get() = delegate
}
