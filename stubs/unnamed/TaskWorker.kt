/*
 * Stand-in for the runner of a LiveData's coroutine block (lifecycle-livedata keeps its own
 * internal), used by the leftover CancellableTask: the block runs in the worker's scope while the
 * data is observed, and cancelling the worker cancels the running job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class TaskWorker(
    val scope: CoroutineScope,
    private val block: suspend () -> Unit
) {
    var job: Job? = null
    var freezeJob: Job? = null

    suspend fun runWorker() = block()

    fun cancelWorker() {
        job?.cancel()
        job = null
    }
}
