package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Continuation that stores the resumed value, flags label by setting its sign bit, and then
 * re-enters SharedFlowImpl.collect$suspendImpl for this$0 with itself as the continuation. It then
 * reports COROUTINE_SUSPENDED to its caller.
 */
internal class SharedFlowCollectContinuation<T>(
    @JvmField val `this$0`: SharedFlowImpl<T>,
    completion: Continuation<Any?>?,
) : ContinuationCallback(completion) {

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var `L$2`: Any? = null

    @JvmField
    var `L$3`: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the top bit, so the step number held in the low bits
        // is kept; for example, 2 becomes 0x80000002.
        this.label = this.label or Int.MIN_VALUE
        SharedFlowImpl.`collect$suspendImpl`(this@SharedFlowCollectContinuation.`this$0`, null, this)
        return COROUTINE_SUSPENDED
    }
}
