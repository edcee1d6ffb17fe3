/*
 * Scoped coroutine that, when run as the timeout action, cancels itself with a
 * TimeoutCancellationException. The message comes from the context's delay diagnostics or a
 * default text, and is prefixed with the coroutine name if there is one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.TimeoutCancellationException

internal class TimeoutCoroutine<U, T : U>(
    private val timeMillis: Long,
    uCont: Continuation<U>
) : ScopedCoroutine<T>(uCont, uCont.context), Runnable {

    /**
     * The debug name carries the timeout, for example ending in (timeMillis=500).
     */
    public override fun nameString(): String {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')'
    }

    public override fun run() {
        val coroutineContext = this.context
        val delay = delayOf(coroutineContext)
        val description = coroutineContext[CoroutineName]?.name
        val diagnostics: TimeoutDiagnostics? = if (delay is TimeoutDiagnostics) delay else null

        var timeoutMessage: String? = null
        if (diagnostics != null) {
            timeMillis.toDuration(DurationUnit.MILLISECONDS)
            timeoutMessage = diagnostics.timeoutMessage()
        }
        if (timeoutMessage == null) {
            timeoutMessage = "Timed out waiting for $timeMillis ms"
        }

        // With a name, the message's first letter is lowercased after the prefix, e.g. Coroutine
        // "load" timed out waiting for 500 ms.
        val message = if (description != null) {
            "Coroutine \"$description\" ${timeoutMessage.replaceFirstChar { it.lowercaseChar() }}"
        } else {
            timeoutMessage
        }

        cancelCoroutine(TimeoutCancellationException(message, this))
    }
}
