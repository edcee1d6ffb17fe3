@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.DisposableHandle

/**
 * A handler that disposes the [handle] when the job is cancelled.
 */
internal class DisposeOnCancel(val handle: DisposableHandle) : CancelHandler {
    /**
     * Disposes the handle on any cancellation, whether or not a cause is given.
     */
    override fun invoke(cause: Throwable?) = handle.dispose()

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
