package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda of the sequence runningReduce builder; every entry point throws.
 */
internal class RunningReduceContinuation protected constructor() :
    RestrictedCoroutineLambda(0, null), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw NullPointerException()
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Any?): Any? {
        throw NullPointerException()
    }
}
