package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation of the collect function of the take flow.
 */
class TakeContinuation(
    private val f: InterceptableFlow<Any?>,
    completion: Continuation<Any?>
) : ContinuationCallback(completion) {

    var result: Any? = null

    // The label field for the state machine
    var label: Int = 0

    var state: Any? = null

    public override fun invokeSuspend(obj: Any?): Any {
        result = obj
        // Setting the sign bit marks this call as a resumption for the state machine in collect.
        label = label or Int.MIN_VALUE
        f.collect(null, this)
        return Unit
    }
}
