package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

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
    override fun getCallerFrame(): StackFrame = delegate as StackFrame
}
