/*
 * Continuation that steps through finding the last element: label picks the step, L$0 holds an
 * ObjectRef primed with NullSurrogate.NULL, and result keeps the incoming Result. Step 0 sets up
 * that ref and moves label to 1. Step 1 returns the element in the ref, or throws
 * NoSuchElementException while the ref still holds the marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.ObjectRef

internal class LastContinuation<T> protected constructor() : ContinuationImpl(null) {
    @JvmField
    var `L$0`: ObjectRef<Any?>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Clears the sign bit of label and keeps the step number, for example 0x80000001 becomes
        // 1.
        val state = (this.label or Int.MIN_VALUE) - Int.MIN_VALUE
        this.label = state
        val nullMarker = NullSurrogate.NULL
        if (state != 0) {
            if (state == 1) {
                val lastRef = this.`L$0`!!
                result.getOrThrow()
                val last = lastRef.element
                // The comparison is by identity, so only the NullSurrogate.NULL instance itself
                // counts as no element having been seen.
                if (last !== nullMarker) {
                    return last
                }
                throw NoSuchElementException("Expected at least one element")
                return null
            }
            error("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        result.getOrThrow()
        val lastRef = ObjectRef<Any?>()
        lastRef.element = nullMarker
        this.`L$0` = lastRef
        this.label = 1
        // Nothing to collect from here; always fails
        throw NullPointerException()
    }
}
