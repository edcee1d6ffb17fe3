// Stand-in for a kotlinx.coroutines internal (a handler node of a job: whether it runs as soon as
// the job starts cancelling, and the call made when it runs), used by the leftover CancellableResume.
package unnamed

abstract class CompletionHandlerNode {
    abstract val isCancellable: Boolean

    abstract fun onCancelled(cause: Throwable?)
}
