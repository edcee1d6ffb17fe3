// Stand-in for a kotlinx.coroutines internal (the flow object that take() builds, in its compiled
// form: collect is handed the continuation to resume), used by the leftover TakeContinuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

interface InterceptableFlow<T> {
    fun collect(collector: FlowCollector<T>?, continuation: Continuation<Any?>): Any?
}
