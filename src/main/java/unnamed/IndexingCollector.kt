package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Counts emitted values, failing once the index overflows.
 */
class IndexingCollector : FlowCollector<Any?> {
    var index: Int = 0

    override suspend fun emit(value: Any?) {
        // After Int.MAX_VALUE the post-increment wraps negative, which this check detects.
        val current = index++
        if (current < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        throw NullPointerException()
    }
}
