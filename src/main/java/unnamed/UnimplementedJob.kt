/*
 * Implements every AsyncJob member, from lifecycle queries, start, cancel, await and join to child
 * attachment, completion handlers and the JobContext fold, get, plus and minusKey operations, each
 * by throwing NullPointerException.
 */
package unnamed

import java.util.concurrent.CancellationException

// Placeholder job whose members all throw.
class UnimplementedJob : AsyncJob<Any> {
    /**
     * The continuation is never resumed or stored; the call throws at once.
     */
    override fun await(continuation: Resumable): Any {
        throw NullPointerException()
    }

    override fun isCancelled(): Boolean {
        throw NullPointerException()
    }

    override fun getCancellationException(): CancellationException {
        throw NullPointerException()
    }

    override fun start(): Boolean {
        throw NullPointerException()
    }

    override fun isActive(): Boolean {
        throw NullPointerException()
    }

    override fun attachChild(clause: CoroutineContextElement): ChildLink {
        throw NullPointerException()
    }

    /**
     * Passing null or a cause makes no difference; both throw.
     */
    override fun cancel(e: CancellationException?) {
        throw NullPointerException()
    }

    override fun isCompleted(): Boolean {
        throw NullPointerException()
    }

    override fun getKey(): JobContext.EntryKey<*> {
        throw NullPointerException()
    }

    override fun addCompletionHandler(handler: (Throwable?) -> Unit):
            Registration {
        throw NullPointerException()
    }

    /**
     * The onCancelling and invokeImmediately flags are ignored; neither this nor
     * addCompletionHandler stores or runs the handler.
     */
    override fun registerCompletionHandler(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit):
            Registration {
        throw NullPointerException()
    }

    override fun join(callback: ContinuationCallback):
            Any {
        throw NullPointerException()
    }

    override fun getCompleted(): Any {
        throw NullPointerException()
    }

    /**
     * operation is never applied, and even initial is not returned.
     */
    override fun <R> fold(initial: R, operation: (R, JobContext.Entry) -> R): R {
        throw NullPointerException()
    }

    override fun <E : JobContext.Entry> get(key: JobContext.EntryKey<E>): E {
        throw NullPointerException()
    }

    override fun minusKey(key: JobContext.EntryKey<*>): JobContext {
        throw NullPointerException()
    }

    /**
     * No merged context results; combining throws before touching the other context.
     */
    override fun plus(context: JobContext): JobContext {
        throw NullPointerException()
    }
}
