package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as StackFrame

internal class DelegatingContinuation<T>(
    private val delegate: Continuation<T>,
    private val callContext: CoroutineContext
) :
    Continuation<T>, StackFrame {
    /**
     * Only the context is replaced. Results still go to the delegate.
     */
    override val context: CoroutineContext
        get() = callContext

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)

    /**
     * The delegate must implement StackFrame, or this throws ClassCastException.
     */
    override val callerFrame: StackFrame get() = delegate as StackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
