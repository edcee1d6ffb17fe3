/*
 * Runs an executor function tied to a Lifecycle, reporting through the given Continuation.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation

interface SuspendRunner {
    fun execute(
        lifecycle: Lifecycle,
        executor: Function2<*, *, *>,
        completion: Continuation<Any?>
    ): Any?
}
