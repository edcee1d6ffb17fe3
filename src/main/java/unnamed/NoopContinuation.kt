package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@ClassMarker
class NoopContinuation : Continuation<Any?> {
    // Has no context of its own and hands back null
    override val context: CoroutineContext
        get() {
            // The unchecked generic cast lets null pass as the non-null type.
            @Suppress("UNCHECKED_CAST")
            fun <T> absent(): T = null as T
            return absent()
        }

    /**
     * Resuming is never expected; every call throws.
     */
    override fun resumeWith(result: Result<Any?>) {
        throw NullPointerException()
    }
}
