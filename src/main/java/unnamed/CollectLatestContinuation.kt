/*
 * Holds the resume state of a collectLatest suspension. invokeSuspend stores the incoming result,
 * strips the resume flag from label and then rethrows any failure. It never returns a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation of collectLatest.
 */
@DebugMetadata(
    c = "kotlinx.coroutines.flow.FlowKt__CollectKt",
    f = "Collect.kt",
    l = [129],
    m = "collectLatest",
    v = 1
)
@CoroutineMarker
internal class CollectLatestContinuation<T> protected constructor() : ContinuationImpl(null) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Clears the sign bit that marks a resumed call
        val currentLabel = (label or Int.MIN_VALUE) - Int.MIN_VALUE
        label = currentLabel
        // Label 1 is the only accepted resume point; a stored Int.MIN_VALUE or 1 becomes 1 here.
        // Any other nonzero label throws IllegalStateException.
        if (currentLabel == 0) {
            result.getOrThrow()
            throw NullPointerException()
        }
        if (currentLabel != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }
}
