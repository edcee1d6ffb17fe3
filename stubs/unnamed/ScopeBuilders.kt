// Stand-in for a kotlinx.coroutines internal (flowScope: runs a block in a scope of its own that
// returns once everything the block started is done), used by the leftover CollectFlow.
package unnamed

import kotlinx.coroutines.coroutineScope

object ScopeBuilders {
    suspend fun runScoped(block: ScopedCollectBlock) = coroutineScope { block.run(this) }
}
