/*
 * Represents an operation as idle or running; a running state holds the suspend body, its
 * completion deferred, an Indexed value and a coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

sealed class AsyncState<T> {
    class Idle<T> : AsyncState<T>()
    class Running<T>(
        val body: suspend (T) -> T,
        val scope: CompletableDeferred<T>,
        val flow: Indexed<T>,
        val context: CoroutineContext
    ) : AsyncState<T>()
}
