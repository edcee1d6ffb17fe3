@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation whose only state is the result field; invokeSuspend stores the incoming Result
 * there unchanged before throwing.
 */
internal class ResultHolderContinuation protected constructor() : ContinuationImpl(null) {
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Nothing to resume into; always fails
        throw NullPointerException()
    }
}
