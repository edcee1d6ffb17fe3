/*
 * A minimal flow-like contract: values of type T are pushed into a FlowCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public interface SuspendingProducer<T> {
    public suspend fun collect(collector: FlowCollector<T>)
}
