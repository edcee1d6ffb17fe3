/*
 * Wraps a continuation so that it reports a different coroutine context while passing each result
 * straight to the delegate; for stack-frame walking it names the delegate as its caller and
 * supplies no stack element of its own.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class DelegatingContinuation<T>(
    private val delegate: Continuation<T>,
    private val callContext: CoroutineContext
) :
    Continuation<T>, CoroutineStackFrame {
    override val context: CoroutineContext
        get() = callContext

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)

    /**
     * The delegate must implement CoroutineStackFrame, or this throws ClassCastException.
     */
    override val callerFrame: CoroutineStackFrame get() = delegate as CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
