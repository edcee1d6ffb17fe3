/*
 * Flow collector whose emit throws a NullPointerException for every value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ContinuationEmitter<T> : FlowCollector<T> {

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
