// Stand-in for a kotlinx.coroutines internal (withContextUndispatched: runs a block in the given
// context without dispatching it elsewhere), used by the leftover ForwardingCollector.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

suspend fun runInContext(context: CoroutineContext?, value: Any?, countOrElement: Any?, block: EmitBlock) {
    withContext(context ?: EmptyCoroutineContext) { block.run() }
}
