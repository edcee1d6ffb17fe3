/*
 * Built as a restricted suspend lambda with arity 0 and no completion that also implements
 * Function2. Its create, invoke and invokeSuspend methods each throw NullPointerException, so no
 * call reaches a reduce step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda of the sequence runningReduce builder; every entry point throws.
 */
internal class RunningReduceContinuation protected constructor() :
    RestrictedSuspendLambda(0, null), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw NullPointerException()
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        throw NullPointerException()
    }
}
