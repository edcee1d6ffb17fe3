@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the collect function of the take flow.
 */
internal class TakeContinuation(
    private val f: InterceptableFlow<Any?>,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var result: Any? = null

    // The label field for the state machine
    var label: Int = 0

    var state: Any? = null

    public override fun invokeSuspend(obj: Result<Any?>): Any {
        result = obj
        // Setting the sign bit marks this call as a resumption for the state machine in collect.
        label = label or Int.MIN_VALUE
        return f.collect(null, this) ?: Unit
    }
}
