// Stand-in for a Kotlin standard-library internal (the continuation that the steps of a
// deep-recursive function complete into; it keeps the result it is resumed with), used by the
// leftover JsonObjectReadContinuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class RecursiveScopeImpl(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<Any?> {
    var result: Result<Any?>? = null
        private set

    override fun resumeWith(result: Result<Any?>) {
        this.result = result
    }
}
