/*
 * Collector whose emit throws NullPointerException for every value it receives.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmittingCollector<T>: FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
