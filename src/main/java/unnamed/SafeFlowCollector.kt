/*
 * Collects the wrapped flow into the given collector, then runs transform once with a null cause;
 * if collection throws, transform sees that error first and the same error is rethrown.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SafeFlowCollector<T>(
    val flow: Flow<T>,
    val transform: suspend Collector<T>.(Throwable?) -> Unit
) : SuspendingProducer<T> {

    override suspend fun collect(collector: Collector<T>) {
        try {
            flow.collect(collector)
        } catch (e: Throwable) {
            // Run the action with the failure as its cause, then rethrow it
            checkExceptionTransparency(AbortFlowException(e), transform, e)

            throw e
        }

        // On success the action emits through a SafeCollector bound to the caller's context,
        // released even if the action throws.
        val sourceCollector = SafeCollector(collector, coroutineContext)
        try {
            sourceCollector.transform(null)
        } finally {
            sourceCollector.releaseIntercepted()
        }
    }
}
