// Stand-in for a kotlinx.coroutines internal (the marker type of the state a cancellable
// continuation is in), used by the leftover ActiveState.
package unnamed

interface State
