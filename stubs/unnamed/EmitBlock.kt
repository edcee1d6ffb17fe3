// Stand-in for a kotlinx.coroutines internal (the block a collector runs in another context to emit
// one value to the collector downstream), used by the leftover ForwardingCollector.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class EmitBlock(
    @JvmField val downstream: FlowCollector<Any?>?,
    @JvmField val emitContext: CoroutineContext?,
    @JvmField val value: Any?,
    @JvmField val countOrElement: Any?,
    completion: Continuation<Any?>?
) {
    suspend fun run() {
        downstream?.emit(value)
    }
}
