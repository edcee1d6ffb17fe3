/*
 * Live data that runs its worker only while it is observed. Activation cancels any pending freeze
 * job and launches the worker job if none exists yet. Deactivation launches a freeze job on the
 * main dispatcher that cancels the worker. A pending action runs once on the main dispatcher and
 * is then cleared.
 */
package unnamed

import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancellableTask<T> : MediatorLiveData<T>() {
    var worker: TaskWorker? = null
    var action: TaskAction? = null
    override fun onActive() {
        super.onActive()
        worker?.let { w ->
            w.freezeJob?.cancel()
            w.freezeJob = null
            if (w.job == null) {
                w.job = w.scope.launch {
                    w.runWorker()
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        worker?.let { w ->
            if (w.freezeJob == null) {
                w.freezeJob = w.scope.launch(Dispatchers.Main.immediate) {
                    w.cancelWorker()
                }
            } else {
                // Two deactivations with no activation between them reach this branch and throw
                // IllegalStateException.
                error("Cancel call cannot happen without a maybeRun")
            }
        }
    }

    suspend fun runAction() {
        action?.let {
            withContext(Dispatchers.Main.immediate) {
                with(it) {
                    runTaskAction()
                }
            }
        }
        action = null
    }
}
