package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow whose collection runs [ScopedCollectBlock] inside its own scope.
 */
class CollectFlow : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call builds its own block for that collector, so no block is shared between
        // collections.
        ScopeBuilders.runScoped(ScopedCollectBlock(collector, null))
    }
}
