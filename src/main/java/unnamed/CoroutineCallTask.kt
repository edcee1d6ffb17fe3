/*
 * Runs a Callable inside a coroutine and hands its outcome to a cancellable continuation: a
 * returned value resumes it, and any Throwable, errors included, resumes it with that exception.
 */
package unnamed

import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

internal class CoroutineCallTask(
    private val callable: Callable<*>,
    private val completion: CancellableContinuation<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            completion.resume(callable.call())
        } catch (e: Throwable) {
            completion.resumeWithException(e)
        }
    }
}
