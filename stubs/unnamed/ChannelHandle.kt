// Stand-in for a kotlinx.coroutines internal (the list of handlers that an unfinished job's state
// holds), used by the leftovers ChannelState and DelegatingWrapper2.
package unnamed

interface ChannelHandle
