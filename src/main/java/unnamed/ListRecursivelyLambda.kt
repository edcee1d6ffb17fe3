/*
 * The suppression lets this file extend Kotlin's internal RestrictedSuspendLambda. The class
 * doubles as a two-argument function whose invoke receives a sequence scope and a continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/** Suspend lambda behind okio's commonListRecursively sequence builder. */
internal class ListRecursivelyLambda protected constructor() :
    RestrictedSuspendLambda(0, null),
    (Any?, Any?) -> Any? {
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        throw NullPointerException()
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // These casts throw ClassCastException unless the arguments are a SequenceScope and a
        // Continuation.
        val scope = p1 as SequenceScope<*>
        val completion = p2 as Continuation<*>
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
