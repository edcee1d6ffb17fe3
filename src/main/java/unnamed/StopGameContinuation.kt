/*
 * Continuation that calls GameStore.stop again with itself, passing null, null and 0, after
 * storing the resume result and setting label's top bit. A COROUTINE_SUSPENDED return is passed
 * through unchanged; any other value is wrapped in Result.success.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class StopGameContinuation(private val gameStore: GameStore, completion: ContinuationCallback) : ContinuationCallback(completion) {
    @JvmField
    var savedFirst: Any? = null
    @JvmField
    var savedSecond: Any? = null
    @JvmField
    var savedInt: Int = 0

    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val r = gameStore.stop(null, null, 0, this)
        if (r === COROUTINE_SUSPENDED) return r
        return Result.success(r)
    }
}
