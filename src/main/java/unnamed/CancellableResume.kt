/*
 * Completion handler that resumes the held continuation normally with Unit when onCancelled fires,
 * whatever the cause.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CancellableResume(val continuation: CancellableContinuation<Unit>) : CompletionHandlerNode() {
    override val isCancellable: Boolean
        get() = false

    override fun onCancelled(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
