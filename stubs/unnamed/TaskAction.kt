/*
 * Stand-in for the clean-up a LiveData's coroutine leaves behind (lifecycle-livedata keeps its own
 * internal), used by the leftover CancellableTask, which runs it once on the main thread.
 */
package unnamed

class TaskAction(private val action: () -> Unit) {
    fun runTaskAction() = action()
}
