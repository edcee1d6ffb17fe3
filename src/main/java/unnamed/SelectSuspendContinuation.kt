/*
 * Continuation for the select suspend path. On resumption it stores the result, sets the sign bit
 * of label, and passes itself back to selectImpl.h.
 */
package unnamed

private class SelectSuspendContinuation(
    @JvmField
    val selectImpl: k08,
    completion: kf1,
) : kf1(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the resumed state before re-entering doSelectSuspend
        label = label or Int.MIN_VALUE
        return this.selectImpl.h(this)
    }
}
