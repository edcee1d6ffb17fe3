/*
 * SafeCollector and releaseIntercepted are kotlinx.coroutines internals, reached through the
 * file-level suppression. The release runs in finally, so it happens even if the block throws. The
 * wrapped producer then gets the caller's collector directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ProducerWrapper(
    private val flow: SuspendingProducer<*>,
    private val block: suspend FlowCollector<Any?>.() -> Unit
) : SuspendingProducer<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Runs the block on a safe collector before collecting the wrapped producer.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.block()
        } finally {
            safeCollector.releaseIntercepted()
        }
        flow.collect(collector)
    }
}
