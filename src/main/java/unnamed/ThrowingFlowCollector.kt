/*
 * Collector that fails with a NullPointerException on any emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowingFlowCollector<T> : FlowCollector<T> {

    public override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
