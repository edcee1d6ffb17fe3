/*
 * A flow collector for values of any type, with emit as its one member.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CollectorImpl<T> : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
