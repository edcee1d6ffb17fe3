// Stand-in for a kotlinx.coroutines internal (the flow object that unsafeFlow { } builds, in its
// compiled form: collect is handed the continuation to resume), used by the leftovers
// FlowCollectContinuation and ResultContinuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

interface UnsafeFlow {
    fun collect(collector: FlowCollector<Any?>?, continuation: Continuation<Any?>): Any?
}
