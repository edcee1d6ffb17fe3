/*
 * Defines a continuation that, when resumed, stores the result and sets the high bit of label. It
 * then re-enters flow.collect, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResultContinuation(
    @JvmField val flow: UnsafeFlow,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any {
        this.result = result
        label = label or 0x80000000.toInt()

        // A null from collect is replaced with Unit, so this method never returns null.
        return flow.collect(null, this) ?: Unit
    }
}
