// Stand-in for a kotlinx.coroutines internal (the block a scoped flow runs for one collector, built
// with that collector and the continuation it completes into), used by the leftover CollectFlow.
// The flow's own block is not part of the leftovers, so running it does nothing.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScopedCollectBlock(@JvmField val collector: FlowCollector<Any?>, completion: Continuation<Any?>?) {
    suspend fun run(scope: CoroutineScope) {}
}
