/*
 * Runs an edit block on the storage's context, using the storage's shared editing flag to reject
 * an edit started inside another edit.
 */
package unnamed

import kotlinx.coroutines.withContext

class EditSyncContinuation(
    private val storage: JavaDataStorage,
    private val block: suspend () -> Preferences
) {

    suspend fun run(): Preferences? {
        val counter = storage.editing

        // If the flag is already set, the error is reported and null is returned without running
        // the block.
        if (counter.get() == true) {
            CoroutineErrors.fail("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
            return null
        }

        counter.set(true)
        try {
            return withContext(storage.context) {
                block()
            }
        } finally {
            // Cleared in finally so that a throwing block does not leave every later edit
            // rejected.
            counter.set(false)
        }
    }
}
