/*
 * Implements a two-state resumable step. invokeSuspend saves the incoming result, turns label into
 * the current state, then dispatches on it. State 0 rethrows any failure and moves label to 1.
 * State 1 rethrows any failure or returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AssociateToContinuation<T, K, V, M : MutableMap<in K, in V>> protected constructor(
) : ContinuationImpl(null) {

    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Setting and then subtracting the sign bit clears it, so a label of 0x80000001 yields
        // state 1, and a plain 1 also stays 1.
        label = label or 0x80000000.toInt()
        val current = label - 0x80000000.toInt()
        label = current

        val result = COROUTINE_SUSPENDED

        when (current) {
            0 -> {
                value.getOrThrow()
                label = 1
                throw NullPointerException()
            }
            1 -> {
                value.getOrThrow()
                return null
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
