package unnamed

import kotlinx.coroutines.CompletableDeferred

/** The install referrer has been read (or could not be): the registration may go on. */
class RegistrationTask(
    private val referrerDone: CompletableDeferred<Unit>,
    @Suppress("unused") private val source: Int,
) : () -> Unit {
    override fun invoke() {
        referrerDone.complete(Unit)
    }
}
