package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of flows whose collection always fails with a NullPointerException.
 */
class NoOpFlow : Flow<Flow<Any?>> {
    /**
     * Throws before any value reaches the collector.
     */
    override suspend fun collect(collector: FlowCollector<Flow<Any?>>) {
        throw NullPointerException()
    }
}
