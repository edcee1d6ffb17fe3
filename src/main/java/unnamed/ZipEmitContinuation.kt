/*
 * A continuation for a suspended emit. On resumption it stores the result, sets label's sign bit,
 * and re-enters collector.emit with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class ZipEmitContinuation(
    private val collector: t41,
    continuation: Continuation<Any?>?
) : kf1(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
