package unnamed

import kotlin.coroutines.coroutineContext

class ProducerWrapper(
    private val flow: SuspendingProducer<*>,
    private val block: suspend u33.() -> Unit
) : SuspendingProducer<Any?> {

    override suspend fun collect(collector: u33) {
        // Runs the block on a safe collector before collecting the wrapped producer.
        val safeCollector = at7(collector, coroutineContext)
        try {
            safeCollector.block()
        } finally {
            // Released even if block throws; the wrapped producer then gets the original
            // collector, not safeCollector.
            safeCollector.releaseIntercepted()
        }
        flow.collect(collector)
    }
}
