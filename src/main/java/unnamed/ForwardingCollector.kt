/*
 * Provides a collector whose emit wraps each value in an EmitBlock and hands it to runInContext.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ForwardingCollector<T> : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        runInContext(null, Unit, null, EmitBlock(null, null, value, null, null))
    }
}
