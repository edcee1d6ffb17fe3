/*
 * Holds the suspended state of UnsafeFlow.collect: result and label start at null and 0. Each
 * resume stores the Result in result, sets the top bit of label, and calls collect with a null
 * collector and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of a suspended collect call on [UnsafeFlow]; resuming re-enters collect.
 */
internal class FlowCollectContinuation(
    @JvmField val flow: UnsafeFlow,
    completion: Continuation<Any?>?
): ContinuationImpl(completion) {
    @JvmField
    var result: Any?
    @JvmField
    var label:Int

    init {
        result = null
        label = 0
    }
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return flow.collect(null, this)
    }

}
