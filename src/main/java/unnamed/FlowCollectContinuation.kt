package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended collect call on [UnsafeFlow]; resuming re-enters collect.
 */
class FlowCollectContinuation(
    @JvmField val flow: UnsafeFlow,
    completion: Continuation<Any?>?
): ContinuationCallback(completion) {
    @JvmField
    var result: Any?
    @JvmField
    var label:Int

    init {
        result = null
        label = 0
    }
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        // The sign bit flags a resumption. collect receives this same object and reads result and
        // label from it.
        label = label or Int.MIN_VALUE
        flow.collect(null, this)
        return Unit
    }

}
