/*
 * A SuspendingProducer of Int values, which pushes them to a FlowCollector through collect.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class IntegerProducer : SuspendingProducer<Int> {
    public override suspend fun collect(collector: FlowCollector<Int>) {
        throw NullPointerException()
    }
}
